package app.sdk.base.common.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class KeyUtils {

    /**
     * Joins two keys with the separator {@code app.report.ReportManager.cacheSplitKeys} splits them on;
     * an empty one is left out.
     */
    public static String combine(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + HexDecryptUtils.decrypt(new byte[]{
                105
        }, 69) + second;
    }
}
