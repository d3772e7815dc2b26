// Stand-in for the outside ad SDK core's app details of an ad: a plain holder of the fields it is given.
package com.qq.e.comm.plugin.model;

public class AdAppInfo {
    private String developer;
    private String versionName;
    private long appSize;
    private String privacyUrl;
    private String permissionsUrl;
    private String descriptionUrl;

    public String getDeveloper() { return developer; }
    public void setDeveloper(String developer) { this.developer = developer; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public long getAppSize() { return appSize; }
    public void setAppSize(long appSize) { this.appSize = appSize; }
    public String getPrivacyUrl() { return privacyUrl; }
    public void setPrivacyUrl(String privacyUrl) { this.privacyUrl = privacyUrl; }
    public String getPermissionsUrl() { return permissionsUrl; }
    public void setPermissionsUrl(String permissionsUrl) { this.permissionsUrl = permissionsUrl; }
    public String getDescriptionUrl() { return descriptionUrl; }
    public void setDescriptionUrl(String descriptionUrl) { this.descriptionUrl = descriptionUrl; }
}
