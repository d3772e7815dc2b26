// Stand-in for the outside ad SDK's version info: the version text and feature answer the host set (empty and off unless set).
package com.qq.e.comm.plugin.version;

public class VersionUtil {
    public static String version = "";
    public static boolean supported;

    public static String getVersion() {
        return version;
    }

    public static boolean isSupported(boolean flag) {
        return supported;
    }
}
