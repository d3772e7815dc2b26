// Stand-in for the MiMo ad SDK's ad model BaseAdInfo (only the members the app calls, as plain fields and getters).
package com.miui.zeus.mimo.sdk.server.api;

public class BaseAdInfo {
    public long id;
    public String packageName;
    public String brand;
    public String iconUrl;
    public String deeplink;
    public String validationInfo;
    public String upId;
    public String downloadStartActivityClassName;
    public long downloadStartTime;
    public boolean popupActivate;
    public Parameters parameters;
    // click, download and tracking
    public boolean appDownloadAd;
    public boolean aa;
    public String jumpTargetType;
    public String landingPageUrl;
    public String floatCardData;
    public String actionUrl;
    public String adPassBack;
    public java.util.List<String> viewMonitorUrls;
    public java.util.List<String> clickMonitorUrls;
    public java.util.List<String> playMonitorUrls;
    public java.util.List<String> stopMonitorUrls;
    public java.util.List<String> finishMonitorUrls;
    public com.miui.zeus.mimo.sdk.click.ClickEventType clickEventType;
    // the values the SDK keeps about the last shown ad, which the app adds to and reports
    public static java.util.HashMap<String, String> adInfoMap = new java.util.HashMap<>();

    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBrand() {
        return brand;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public String getUpId() {
        return upId;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public boolean isPopupActivate() {
        return popupActivate;
    }

    public Parameters getParameters() {
        return parameters;
    }

    // click, download and tracking
    public BaseAdInfo cloneByJson() {
        com.google.gson.Gson gson = com.miui.zeus.mimo.sdk.utils.GsonHolder.b();
        return gson.fromJson(gson.toJson(this), getClass());
    }

    public boolean isAppDownloadAd() {
        return appDownloadAd;
    }

    public boolean isAA() {
        return aa;
    }

    public String getJumpTargetType() {
        return jumpTargetType;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getFloatCardData() {
        return floatCardData;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    public java.util.List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public java.util.List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public java.util.List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public java.util.List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public java.util.List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public void setClickEventType(com.miui.zeus.mimo.sdk.click.ClickEventType clickEventType) {
        this.clickEventType = clickEventType;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    // banner and template ads
    public String appName;
    public String bannerText;
    public String h5Template;
    public long refreshInterval;
    public int circulationMaxTime;

    public String getAppName() {
        return appName;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getH5Template() {
        return h5Template;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    // splash, feed, reward video and interstitial
    public String assetImageUrl;
    public String imgLocalPath;
    public String videoUrl;
    public String videoLocalPath;
    public String iconLocalPath;
    public boolean useMsaDiskLruCache;
    public boolean useAppElements;
    public transient android.app.Activity launchActivity;
    public String adMark;
    public String templateAppName;
    public String summary;
    public String buttonName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public String templateType;
    public com.google.gson.JsonArray dspWeight; // Gson cannot fill an org.json array; the getter converts
    public java.util.List<String> appScreenshotUrls;
    public java.util.Map<String, String> appScreenshotsLocalPath;
    public long skipTime;
    public Integer skipMode;
    public boolean autoSkip;

    public String getAssetImageUrl() {
        return assetImageUrl;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public boolean isUseMsaDiskLruCache() {
        return useMsaDiskLruCache;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public boolean isVideoAd() {
        return !android.text.TextUtils.isEmpty(videoUrl);
    }

    public void setLaunchActivity(android.app.Activity launchActivity) {
        this.launchActivity = launchActivity;
    }

    public String getAdMark() {
        return adMark;
    }

    public CharSequence getAdMarkSpannable() {
        return adMark == null ? "" : new android.text.SpannableString(adMark);
    }

    public String getTemplateAppName() {
        return templateAppName;
    }

    public String getSummary() {
        return summary;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getTemplateType() {
        return templateType;
    }

    public org.json.JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new org.json.JSONArray(dspWeight.toString());
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public java.util.List<String> getAppScreenshotUrls() {
        return appScreenshotUrls == null ? new java.util.ArrayList<String>() : appScreenshotUrls;
    }

    public void setAppScreenshotsLocalPath(java.util.Map<String, String> appScreenshotsLocalPath) {
        this.appScreenshotsLocalPath = appScreenshotsLocalPath;
    }

    // The ad's skip mode, else the default given.
    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo != null && adInfo.skipMode != null ? adInfo.skipMode : defaultMode;
    }

    public boolean rewardAutoSkip() {
        return autoSkip;
    }

    // Skip is offered once the ad's skip time (seconds; else the default given) has played, at the video's end,
    // or when the caller says its own limit is passed.
    public boolean isShowSkipButton(long position, long duration, long defaultSkipSeconds, boolean limitPassed) {
        long skipSeconds = skipTime > 0 ? skipTime : defaultSkipSeconds;
        return limitPassed || position >= skipSeconds * 1000L || (duration > 0 && position >= duration);
    }
}
