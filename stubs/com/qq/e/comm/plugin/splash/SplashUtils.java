// Stand-in for the outside ad SDK's splash helpers.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.ad.AdType;

public class SplashUtils {
    public static boolean isSplashAd(AdObject adObject) {
        return adObject != null && adObject.getAdTypeId() == AdType.SPLASH.getCode();
    }
}
