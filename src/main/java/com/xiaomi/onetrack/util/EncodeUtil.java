package com.xiaomi.onetrack.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtil {
    /** The value as URL-safe Base64 text on one line, "" for an empty value. */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
