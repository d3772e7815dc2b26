// Stand-in for the outside native config library's obfuscated com.config.sqjgjj (JNI): called members only; no native library here.
package com.config;

public class sqjgjj {

    /** The native library's value for a key: null, no value (no native library). */
    public static String QbqwxA(String key) {
        return null;
    }
}
