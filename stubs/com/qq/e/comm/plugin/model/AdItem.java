// Stand-in for the outside ad SDK core's ad item: a plain holder of the fields it is given.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdType;

public class AdItem {
    private AdType adType;
    private String appId;
    private String scopeId;
    private String posId;
    private String adId;
    private String sessionId;
    private String extraJson;
    private int subType;
    private int typeCode;
    private long startTime;
    private boolean hasStartTime;
    private boolean apkAd;
    private AdInfo2 appInfo;
    private int cacheTime;
    private String configKey;
    private String colorKey;
    private AdSpec adSpec;
    private int creativeType;
    private boolean video;
    private int videoWidth;
    private int videoHeight;
    private AdInfo adInfo;
    private String reportUrl;

    public AdType getAdType() { return adType; }
    public void setAdType(AdType adType) { this.adType = adType; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getPosId() { return posId; }
    public void setPosId(String posId) { this.posId = posId; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getExtraJson() { return extraJson; }
    public void setExtraJson(String extraJson) { this.extraJson = extraJson; }
    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public int getTypeCode() { return typeCode; }
    public void setTypeCode(int typeCode) { this.typeCode = typeCode; }
    public long getStartTime() { return startTime; }
    public boolean hasStartTime() { return hasStartTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; this.hasStartTime = true; }
    public boolean isApkAd() { return apkAd; }
    public void setApkAd(boolean apkAd) { this.apkAd = apkAd; }
    public AdInfo2 getAppInfo() { return appInfo; }
    public void setAppInfo(AdInfo2 appInfo) { this.appInfo = appInfo; }
    public int getCacheTime() { return cacheTime; }
    public void setCacheTime(int cacheTime) { this.cacheTime = cacheTime; }
    public String getConfigKey() { return configKey; }
    public void setConfigKey(String configKey) { this.configKey = configKey; }
    public String getColorKey() { return colorKey; }
    public void setColorKey(String colorKey) { this.colorKey = colorKey; }
    public AdSpec getAdSpec() { return adSpec; }
    public void setAdSpec(AdSpec adSpec) { this.adSpec = adSpec; }
    public int getCreativeType() { return creativeType; }
    public void setCreativeType(int creativeType) { this.creativeType = creativeType; }
    public boolean isVideo() { return video; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideo(int videoWidth, int videoHeight) { this.video = true; this.videoWidth = videoWidth; this.videoHeight = videoHeight; }
    public AdInfo getAdInfo() { return adInfo; }
    public void setAdInfo(AdInfo adInfo) { this.adInfo = adInfo; }
    public String getReportUrl() { return reportUrl; }
    public void setReportUrl(String reportUrl) { this.reportUrl = reportUrl; }
    public boolean shouldReport() { return reportUrl != null; }
}
