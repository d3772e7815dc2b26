/*
 * Returns the absolute path of a directory under the app's internal or external files root,
 * creating the directory first when it is missing.
 */
package ad.interstitial.view;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;

public final class FileDirs {
    public static String getOrCreateSubDir(Context context, String subDirName) {
        File dir = new File(context.getFilesDir(), subDirName);
        if (!dir.exists()) {
            // The mkdirs result is ignored, so the path is returned even if creation failed.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalDataDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null).getAbsolutePath(), Base64DecryptUtils.decrypt(new byte[]{}, 29));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
