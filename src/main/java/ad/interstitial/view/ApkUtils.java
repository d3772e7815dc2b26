/*
 * File-path checks: each method returns false for a null or empty path before any File is built.
 */
package ad.interstitial.view;

import android.text.TextUtils;

import java.io.File;

public class ApkUtils {
    public static final ApkUtils INSTANCE = new ApkUtils();

    // A file that is there and has content.
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public boolean deleteFile(String path) {
        // This can also remove an empty directory, because fileExists accepts directories. It
        // returns false when nothing exists at the path.
        return fileExists(path) && new File(path).delete();
    }
}
