// Stand-in for the outside native config library's com.config.SdkConfig (JNI): called members only; no native library here, so no values.
package com.config;

public class SdkConfig {

    /** The native library's config value for a key: "" (no native library). */
    public static String fetchRemoteConfig(String key) {
        return "";
    }

    /** The native library's signature of a value: "" (no native library). */
    public static String nativeSign(String value) {
        return "";
    }
}
