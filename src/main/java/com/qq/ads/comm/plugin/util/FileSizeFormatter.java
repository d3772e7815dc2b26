/*
 * Formats a byte count as kilobytes or megabytes with String.format in an English locale.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatSize(long bytes) {
        // Only counts strictly above 1048576 use megabytes; exactly 1048576 is formatted as 1024
        // kilobytes.
        if (bytes > 1048576) {
            return formatMb(bytes);
        }
        return formatKb(bytes);
    }

    public static String formatKb(long bytes) {
        // Uses float division, so 2048 bytes becomes 2.0 before formatting.
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 253), Float.valueOf((bytes / 1024.0f)));
    }

    public static String formatMb(long bytes) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 51), Float.valueOf(((float) bytes) / 1048576.0f));
    }
}
