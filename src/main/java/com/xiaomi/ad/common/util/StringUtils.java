package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

public final class StringUtils {
    private StringUtils() {
    }

    /** The device's system property of that name, "" where it is unset or cannot be read. */
    public static String getValue(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
