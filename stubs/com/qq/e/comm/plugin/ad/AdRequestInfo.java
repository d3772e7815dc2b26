// Stand-in for the outside ad SDK core's ad request info: the position and ad type it is given.
package com.qq.e.comm.plugin.ad;

public class AdRequestInfo {
    private final String posId;
    private final AdType adType;

    public AdRequestInfo(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
