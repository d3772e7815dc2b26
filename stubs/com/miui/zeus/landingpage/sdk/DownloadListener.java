// Stand-in for the Xiaomi landing-page SDK's download-status listener interface.
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {
    void onDownloadStarted(String taskId);

    void onDownloadProgressUpdated(String taskId, int progress);

    void onDownloadPaused(String taskId);

    void onDownloadFinished(String taskId);

    void onDownloadFailed(String taskId, int errorCode);

    void onCancelDownload(String taskId);

    void onInstallStart(String taskId);

    void onInstallSuccess(String taskId);

    void onInstallFailed(String taskId, int errorCode);
}
