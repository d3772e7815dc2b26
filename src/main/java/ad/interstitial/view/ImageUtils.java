/*
 * Decides whether a file on disk is an image whose MIME type, read from its header by
 * BitmapFactory, appears in supportedMimeTypes.
 */
package ad.interstitial.view;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtils {
    public static final String[] supportedMimeTypes = {};

    public static boolean isSupportedImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads just the header to fill outMimeType without allocating
            // pixels. decodeFile returns null in this mode, and that return value is ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            String[] types = supportedMimeTypes;
            for (int index = 0; index < types.length; index++) {
                // When the file cannot be decoded, outMimeType stays null, so no non-null entry
                // can match.
                if (TextUtils.equals(options.outMimeType, types[index])) {
                    return true;
                }
            }
            return false;
        }
    }
}
