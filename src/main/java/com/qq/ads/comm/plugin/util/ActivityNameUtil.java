/*
 * Resolves the class names used for the ad activities and the download service. Each getter first
 * asks CustomPkgConstants for a configured name. Only when that call returns null does it
 * substitute a fixed fallback from Base64DecryptUtils or HexDecryptUtils, each called with its own
 * numeric argument. The getters share no state and can be called in any order. A non-null
 * configured value, even an empty one, is returned unchanged.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

/**
 * AdActivity等activity名称集合
 */
public class ActivityNameUtil {
    /**
     * @return AdActivity名称
     */
    public static String getAdActivityName() {
        String className = CustomPkgConstants.getADActivityName();
        // Only null triggers the fallback, so a configured name always wins when present; every
        // getter below follows the same rule with a different fallback argument.
        if (className == null) {
            className = Base64DecryptUtils.decrypt(new byte[]{}, 176);
        }
        return className;
    }

    /**
     * @return DownloadService名称
     */
    public static String getDownLoadServiceName() {
        String className = CustomPkgConstants.getDownLoadServiceName();
        if (className == null) {
            // This getter and the two reward video getters take their fallback from
            // HexDecryptUtils, while the other activity getters use Base64DecryptUtils.
            className = HexDecryptUtils.decrypt(new byte[]{}, 196);
        }
        return className;
    }

    /**
     * @return landscapeAdActivity名称
     */
    public static String getLandscapeAdActivityName() {
        String className = CustomPkgConstants.getLandscapeADActivityName();
        if (className == null) {
            className = Base64DecryptUtils.decrypt(new byte[]{}, 65);
        }
        return className;
    }

    /**
     * @return portraitAdActivity名称
     */
    public static String getPortraitAdActivityName() {
        String className = CustomPkgConstants.getPortraitADActivityName();
        if (className == null) {
            className = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        }
        return className;
    }

    /**
     * @return RewardvideoLandscapeADActivity名称
     */
    public static String getRewardvideoLandscapeAdActivityName() {
        String className = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        if (className == null) {
            className = HexDecryptUtils.decrypt(new byte[]{}, 147);
        }
        return className;
    }

    /**
     * @return RewardvideoPortraitADActivity名称
     */
    public static String getRewardvideoPortraitAdActivityName() {
        String className = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        if (className == null) {
            className = HexDecryptUtils.decrypt(new byte[]{}, 104);
        }
        return className;
    }
}
