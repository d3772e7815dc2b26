/*
 * Keeps one DownloadHelper per ad item and starts its download, through a lazily created shared
 * instance. getTask looks the item up in the tasks map, creates and caches a helper on first use,
 * and attaches a forwarding listener only at that point. It then asks the helper to download the
 * item's action URL and package name unless that helper is already downloading. The nested
 * forwarder logs every event and passes error, download-complete, pause, apk-ready and error-code
 * events to the wrapped listener, while progress, cancel, start and success are only logged.
 */
package app.download2;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.sdk.core.internal.view.AdLogger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理下载和安装
 */
public class InstallTaskManager<T extends BaseAdInfo> {

    /**
     * Keys are compared by T's equals and hashCode; an item stays mapped to the same helper, so
     * repeat calls for it reuse that helper.
     */
    public Map<T, DownloadHelper> tasks = new HashMap<>();
    /**
     * volatile, so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile InstallTaskManager instance;

    public static class InstallListenerForwarder implements InstallListener {

        /**
         * Receives the forwarded events; getTask builds a forwarder only when it is given a
         * non-null listener.
         */
        public InstallListener delegate;

        public InstallListenerForwarder(InstallListener delegate) {
            this.delegate = delegate;
        }

        /**
         * Only logs the progress value; the delegate is not told about it.
         */
        @Override
        public void onInstallProgress(int progress) {
            AdLogger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0xB1),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x33) + progress);
        }

        @Override
        public void onInstallError(DownloadHelper helper, int errorCode) {
            AdLogger2.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 0xD2));
            delegate.onInstallError(helper, errorCode);
        }

        @Override
        public void onDownloadComplete(DownloadHelper helper) {
            AdLogger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0xA6),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x87));
            delegate.onDownloadComplete(helper);
        }

        @Override
        public void onDownloadPause(DownloadHelper helper) {
            AdLogger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0xA8),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x3F));
            delegate.onDownloadPause(helper);
        }

        @Override
        public void onApkReady(DownloadHelper helper, String filePath) {
            AdLogger2.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 0x47));
            delegate.onApkReady(helper, filePath);
        }

        @Override
        public void onInstallErrorCode(DownloadHelper helper, int errorCode) {
            AdLogger2.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 0x46));
            delegate.onInstallErrorCode(helper, errorCode);
        }

        @Override
        public void onInstallCancel() {
            AdLogger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x09),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0xD9));
        }

        @Override
        public void onInstallStart() {
            AdLogger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0xD8),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x53));
        }

        @Override
        public void onInstallSuccess() {
            AdLogger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x9E),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x2F));
        }
    }


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static InstallTaskManager getInstance() {
        if (instance == null) {
            synchronized (InstallTaskManager.class) {
                if (instance == null)
                    instance = new InstallTaskManager();
            }
        }
        return instance;
    }

    /**
     * 获取下载任务，保证同一个task对象下载过程中不被重复调用download
     */
    public DownloadHelper getTask(Context context, T data, InstallListener listener) {
        // The wrapper is built on every call but used only when a new helper is created below; for
        // an item already in the map, the listener passed now is not attached and the first
        // caller's listener stays.
        InstallListenerForwarder myInstallListener = listener == null ? null : new InstallListenerForwarder(listener);
        DownloadHelper helper = tasks.get(data);
        if (helper == null) {
            helper = new DownloadHelper(context);
            if (myInstallListener != null) {
                helper.setCallback(myInstallListener);
            }
            tasks.put(data, helper);
        }
        // Stops download from being called twice on one helper: a second getTask during a download
        // returns the running helper unchanged, while a call after the flag clears starts the
        // download again.
        if (!helper.downloading) {
            helper.download(data.getActionUrl(), data.getPackageName());
        }
        return helper;
    }

}
