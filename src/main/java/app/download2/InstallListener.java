package app.download2;

/**
 * 安装回调
 *
 */
public interface InstallListener {

    /**
     * 安装进行中
     *
     * @param progress：进度
     */
    void onInstallProgress(int progress);

    /**
     * 安装失败
     *
     * @param errorCode：错误码
     */
    void onInstallError(DownloadHelper helper, int errorCode);

    /**
     * 下载完成
     */
    void onDownloadComplete(DownloadHelper helper);

    /**
     * 下载暂停
     */
    void onDownloadPause(DownloadHelper helper);

    /**
     * 下载的apk已准备才好，可以开始安装了
     */
    void onApkReady(DownloadHelper helper, String filePath);

    /**
     * 安装错误码
     */
    void onInstallErrorCode(DownloadHelper helper, int errorCode);

    /**
     * 取消安装
     */
    void onInstallCancel();

    /**
     * 安装start
     */
    void onInstallStart();

    /**
     * 安装成功
     */
    void onInstallSuccess();
}
