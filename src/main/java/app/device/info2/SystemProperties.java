package app.device.info2;

import java.lang.reflect.Method;

/**
 * Reads Android system properties. android.os.SystemProperties is hidden from apps, so it is reached by reflection.
 */
public class SystemProperties {

    public static String getProperty(String key) {
        return getProperty(key, "");
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return value != null ? value : defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
