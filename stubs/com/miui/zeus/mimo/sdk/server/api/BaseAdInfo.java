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
}
