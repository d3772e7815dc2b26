/*
 * Downloads one APK at a time and reports the result through the InstallListener. download() runs
 * on the caller's thread and hands the transfer to the shared worker pool. fetch() streams the
 * body to a .part file, renames it to the final name, then records the path and calls back. The
 * downloading flag stops a second download while one is in flight, and installApk() only works
 * after a fetch has succeeded.
 */
package app.download2;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import ad.interstitial.view.FileDirs;
import ad.interstitial.view.Md5Utils;
import ad.interstitial.view.ThreadPools;
import app.ad.sdk.core.internal.view.AdLogger2;
import app.device.info2.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载并安装广告的apk: one ad's APK fetched with a plain GET into the external data dir as
 * md5(actionUrl).apk (the file AdClickHandler deletes after the install), then handed to the installer.
 * lastStatus takes DownloadManager's states: 8 (successful) once the APK is on disk.
 * Callbacks follow the install broadcasts' mapping: start -> onDownloadPause, APK ready -> onApkReady,
 * download failed -> onInstallError.
 */
public class DownloadHelper {

    public Context context;
    public InstallListener callback;
    /**
     * Both volatile because fetch() writes them on a worker thread while other threads read them.
     */
    public volatile boolean downloading;
    public volatile int lastStatus;
    public String apkPath;
    public String packageName;
    public OkHttpClient httpClient = new OkHttpClient();

    public DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(InstallListener callback) {
        this.callback = callback;
    }

    /**
     * A call made while a download is in flight is dropped, even for another URL. Once fetch() or
     * onFailed clears the flag, the next call starts over.
     */
    public synchronized void download(final String url, String packageName) {
        if (downloading) {
            return;
        }
        this.packageName = packageName;
        if (TextUtils.isEmpty(url)) {
            // An empty URL fails at once on the caller's thread with code -1, and the download is
            // never marked as started.
            onFailed(-1);
            return;
        }
        downloading = true;
        lastStatus = DownloadManager.STATUS_RUNNING;
        if (callback != null) {
            callback.onDownloadPause(this);
        }
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        });
    }

    /**
     * Does nothing until fetch() has set apkPath and the file is still on disk.
     */
    public void installApk() {
        if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
            DeviceInfo.installApk(context, apkPath);
        }
    }

    public final void fetch(String url) {
        // The name depends only on the URL, so downloading the same URL again replaces the earlier
        // APK.
        File apk = new File(FileDirs.getExternalDataDir(context), Md5Utils.md5String(url) + ".apk");
        // The bytes go to a separate .part file so the .apk name only ever points at a complete
        // download.
        File part = new File(apk.getPath() + ".part");
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // The code passed on is the HTTP status, for example 404.
                onFailed(response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The old APK is deleted first so the rename is not blocked by an existing file; if
            // the rename still fails, the error code is -1.
            if (apk.exists()) {
                apk.delete();
            }
            if (!part.renameTo(apk)) {
                onFailed(-1);
                return;
            }
        } catch (Exception e) {
            AdLogger2.logErrorWithStack("DownloadHelper", "download failed: " + url, e);
            // Any I/O or network error removes the partial file and reports -1.
            part.delete();
            onFailed(-1);
            return;
        }
        apkPath = apk.getPath();
        lastStatus = DownloadManager.STATUS_SUCCESSFUL;
        downloading = false;
        if (callback != null) {
            callback.onApkReady(this, apkPath);
        }
    }

    /**
     * Runs on the worker thread, or on the caller's thread for an empty URL.
     */
    public final void onFailed(int errorCode) {
        lastStatus = DownloadManager.STATUS_FAILED;
        downloading = false;
        if (callback != null) {
            callback.onInstallError(this, errorCode);
        }
    }
}
