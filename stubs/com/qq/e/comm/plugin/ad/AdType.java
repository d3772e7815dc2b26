// Stand-in for the outside ad SDK core's ad type list (the codes here are this stand-in's own numbering).
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1),
    Banner2(2),
    UNIFIED_BANNER(3),
    INTERSTITIAL3(4),
    UNIFIED_INTERSTITIAL(5),
    INTERSTITIAL3_FULL(6),
    UNIFIED_INTERSTITIAL_FULLSCREEN(7),
    NATIVEUNIFIEDAD(8),
    NATIVEEXPRESSAD(9),
    EXPRESS2(10),
    REWARDVIDEOAD(11),
    REWARDVIDEOAD2(12);

    public final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return code;
    }

    public static AdType fromCode(int code) {
        for (AdType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
