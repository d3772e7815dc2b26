// Stand-in for the outside ad SDK's interstitial switch: the answer the host set (off unless set).
package com.qq.e.comm.plugin.intersitial3;

public class InterstitialUtils {
    public static boolean enabled;

    public static boolean isEnabled(String posId) {
        return enabled;
    }
}
