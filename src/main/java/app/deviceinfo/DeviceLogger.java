/*
 * Keeps a message in a PrefsStore opened under a fixed name. logMessage writes it under one key,
 * and dumpLog reads a key back, returning an empty string when nothing is stored.
 */
package app.deviceinfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.PrefsStore;

public class DeviceLogger {

    public static PrefsStore logger = new PrefsStore(HexDecryptUtils.decrypt(new byte[]{}, 29));

    public static void logMessage(final String message) {
        logger.putString(Base64DecryptUtils.decrypt(new byte[]{}, 191), message);
    }

    public static String dumpLog() {
        return logger.getString(Base64DecryptUtils.decrypt(new byte[]{}, 205), "");
    }

}
