// Stand-in for the outside ad SDK's native template support check: the answer the host set (off unless set).
package com.qq.e.comm.plugin.gdtnativead;

public class NativeExpressChecker {
    public static boolean supported;

    public static boolean isSupported(String posId) {
        return supported;
    }
}
