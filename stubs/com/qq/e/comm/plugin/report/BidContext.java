// Stand-in for the outside ad SDK core's report context: the position, ad type, source and ad it is given.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class BidContext {
    private String posId;
    private AdType adType;
    private String adSource;
    private JSONObject adJson;

    public static BidContext of(AdItem adItem) {
        BidContext context = new BidContext();
        if (adItem != null) {
            context.setPosId(adItem.getPosId());
            context.setAdType(adItem.getAdType());
        }
        return context;
    }

    public BidContext setPosId(String posId) { this.posId = posId; return this; }
    public String getPosId() { return posId; }
    public BidContext setAdType(AdType adType) { this.adType = adType; return this; }
    public AdType getAdType() { return adType; }
    public BidContext setAdSource(String adSource) { this.adSource = adSource; return this; }
    public String getAdSource() { return adSource; }
    public BidContext setAdJson(JSONObject adJson) { this.adJson = adJson; return this; }
    public JSONObject getAdJson() { return adJson; }

    @Override
    public String toString() {
        return "BidContext{posId=" + posId + ", adType=" + adType + ", adSource=" + adSource + "}";
    }
}
