// Stand-in for the outside ad SDK core's ad type checks: the rewarded-video types count as primary, the full-screen interstitial types as secondary; a type is supported when its named component class is present.
package com.qq.e.comm.plugin.support;

import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

public class AdTypeChecker {
    public static boolean isPrimaryType(AdItem adItem) {
        AdType type = adItem == null ? null : adItem.getAdType();
        return type == AdType.REWARDVIDEOAD || type == AdType.REWARDVIDEOAD2;
    }

    public static boolean isSecondaryType(AdItem adItem) {
        AdType type = adItem == null ? null : adItem.getAdType();
        return type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN || type == AdType.INTERSTITIAL3_FULL;
    }

    public static boolean isSupported(String className, Context context, String posId) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
