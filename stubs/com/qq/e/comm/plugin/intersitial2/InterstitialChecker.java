// Stand-in for the outside ad SDK's interstitial support check: the answer the host set (off unless set).
package com.qq.e.comm.plugin.intersitial2;

public class InterstitialChecker {
    public static boolean supported;

    public static boolean isSupported(String posId) {
        return supported;
    }
}
