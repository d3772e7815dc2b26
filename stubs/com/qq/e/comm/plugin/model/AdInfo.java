// Stand-in for the outside ad SDK core's app-download ad info: a plain holder of the fields it is given.
package com.qq.e.comm.plugin.model;

public class AdInfo {
    public String id;
    private AdAppInfo appInfo;
    private String packageName;
    private int score;
    private long fileSize;
    private double rating;
    private String appName;
    private String downloadUrl;
    private String description;
    private long downloadCount;
    private int apkStatus;

    public AdAppInfo getAppInfo() { return appInfo; }
    public void setAppInfo(AdAppInfo appInfo) { this.appInfo = appInfo; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public double getRating() { return rating; }
    public void setRating(double rating) { this.rating = rating; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public long getDownloadCount() { return downloadCount; }
    public void setDownloadCount(long downloadCount) { this.downloadCount = downloadCount; }
    public int getApkStatus() { return apkStatus; }
    public void setApkStatus(int apkStatus) { this.apkStatus = apkStatus; }
}
