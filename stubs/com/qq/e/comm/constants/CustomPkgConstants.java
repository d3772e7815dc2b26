// Stand-in for the outside ad SDK's custom component names: the names the host set (none unless set).
package com.qq.e.comm.constants;

/**
 * In this stub every getter returns its static field, which stays null until something sets it;
 * the ad SDK's own class instead returns its built-in component class names.
 */
public class CustomPkgConstants {
    public static String adActivityName;
    public static String downLoadServiceName;
    public static String landscapeAdActivityName;
    public static String portraitAdActivityName;
    public static String rewardvideoLandscapeAdActivityName;
    public static String rewardvideoPortraitAdActivityName;

    public static String getADActivityName() { return adActivityName; }
    public static String getDownLoadServiceName() { return downLoadServiceName; }
    public static String getLandscapeADActivityName() { return landscapeAdActivityName; }
    public static String getPortraitADActivityName() { return portraitAdActivityName; }
    public static String getRewardvideoLandscapeADActivityName() { return rewardvideoLandscapeAdActivityName; }
    public static String getRewardvideoPortraitADActivityName() { return rewardvideoPortraitAdActivityName; }
}
