/*
 * Listens for one broadcast action that carries download and install status for a task, and
 * forwards each status to every registered DownloadListener. onReceive filters the action and
 * reads the task id on the broadcast thread. It then hands the rest to ThreadPools.executor, where
 * the status code picks one private notify method. For some codes it also updates the shared
 * DownloadListenerRegistry: its tasks map of StatusHolder entries and its installingPackages
 * collection. Each notify method logs a message and then calls its listener method on each entry
 * in downloadListeners, in list order.
 */
package app.download.receiver;

import app.download.core.DownloadListenerRegistry;
import app.download.core.StatusHolder;
import app.intent.Logger;
import ad.interstitial.view.ThreadPools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance holds its own listener list, so listeners attached to one instance are not told
 * about broadcasts received by another instance.
 */
public class DownloadStatusReceiver extends BroadcastReceiver{

    /**
     * Copy-on-write, so the executor thread iterates a snapshot. Adding or removing listeners
     * during a dispatch does not throw ConcurrentModificationException, and a listener added
     * mid-dispatch is first called on the next broadcast.
     */
    public List<DownloadListener> downloadListeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent, or one with a null or empty action, is dropped before the action is
        // compared.
        if(intent!=null && !TextUtils.isEmpty(intent.getAction())){
            String action = intent.getAction();
            // Only the one expected action passes; any other action returns without reading extras
            // or starting background work.
            if(!HexDecryptUtils.decrypt(new byte[]{}, 218).equals(action)){
                return;
            }
            // The task id is read here on the broadcast thread and is null if the extra is absent;
            // the Runnable captures it along with the intent.
            final String taskId = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 36));
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 247),  Base64DecryptUtils.decrypt(new byte[]{}, 148) +taskId);
            // Status handling runs on the shared executor, so onReceive returns at once, and
            // listener callbacks and registry writes happen off the thread that delivered the
            // broadcast.
            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    //以下为状态码
                    final int status = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 135), Integer.MIN_VALUE);
                    // Missing extras fall back to Integer.MIN_VALUE, which matches no status
                    // branch and no sub-code under status 5, so such a broadcast only logs. The
                    // length extra is reused: it is the error code for -3 and -2 and the sub-code
                    // for 5.
                    final int position = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 13), Integer.MIN_VALUE);
                    final int length = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 26), Integer.MIN_VALUE);
                    Logger.logDebugArgs(HexDecryptUtils.decrypt(new byte[]{}, 150), new Object[]{});
                    // Listeners are notified before the registry changes, so a listener that reads
                    // tasks in its callback sees the previous entry. Cancel stores 5 with the
                    // reported position, either in a new StatusHolder(5, position) or by
                    // overwriting an existing entry's length and position.
                    if (status == -8) {
                        // 取消下载
                        onDownloadCancel(taskId);
                        StatusHolder statusHolder = DownloadListenerRegistry.getInstance().tasks.get(taskId);
                        if (statusHolder == null) {
                            DownloadListenerRegistry.getInstance().tasks.put(taskId, new StatusHolder(5, position));
                        } else {
                            statusHolder.length = 5;
                            statusHolder.position = position;
                        }
                        return;
                    } else if (status == -3) {
                        // 安装失败
                        onInstallFailed(taskId, length);
                        return;
                    } else if (status == -2) {
                        // 下载失败
                        onDownloadFailed(taskId, length);
                        // A failed download drops the task's entry entirely, whereas cancel keeps
                        // it with code 5.
                        DownloadListenerRegistry.getInstance().tasks.remove(taskId);
                        return;
                    } else if (status == 1) {
                        // 开始执行
                        onDownloadStart(taskId);
                        // Start resets position to 0, so progress from an earlier attempt is not
                        // kept; for example, an entry holding 3 and position 40 becomes 1 and 0.
                        StatusHolder statusHolder = DownloadListenerRegistry.getInstance().tasks.get(taskId);
                        if (statusHolder == null) {
                            DownloadListenerRegistry.getInstance().tasks.put(taskId, new StatusHolder(1, 0));
                        } else {
                            statusHolder.length = 1;
                            statusHolder.position = 0;
                        }
                        return;
                    } else if (status == 2) {
                        // 下载完成
                        onDownloadFinished(taskId);
                        // Finished here and install start below leave the registry untouched.
                        return;
                    } else if (status == 3) {
                        // 安装中
                        onInstallStart(taskId);
                        return;
                    } else if (status == 4) {
                        // 安装成功
                        onInstallSuccess(taskId);
                        // Install success removes the task id from installingPackages after
                        // listeners run; install failure does not touch it.
                        DownloadListenerRegistry.getInstance().installingPackages.remove(taskId);
                        return;
                    }else if(status == 5){
                        // For status 5 the length extra selects the event: -3 is a pause, stored
                        // as 2, and -2 is a progress update, stored as 3. Any other value,
                        // including the MIN_VALUE default, does nothing.
                        switch(length){
                            case -3:
                                // 暂停下载
                                onDownloadPause(taskId);
                                StatusHolder statusHolder = DownloadListenerRegistry.getInstance().tasks.get(taskId);
                                if(statusHolder==null){
                                    DownloadListenerRegistry.getInstance().tasks.put(taskId, new StatusHolder(2, position));
                                } else {
                                    statusHolder.length = 2;
                                    statusHolder.position = position;
                                }
                                break;
                            case -2:
                                // 下载进度更新
                                onDownloadProgressUpdate(taskId, position);
                                // Reuses the statusHolder variable declared in the -3 case, which
                                // stays in scope across the whole switch block.
                                statusHolder = DownloadListenerRegistry.getInstance().tasks.get(taskId);
                                if(statusHolder==null) {
                                    DownloadListenerRegistry.getInstance().tasks.put(taskId, new StatusHolder(3, position));
                                } else {
                                    statusHolder.length = 3;
                                    statusHolder.position = position;
                                }
                                break;
                            default:
                        }
                    }
                }
            });
        }
    }

    /**
     * Each notify helper has the same shape: build a message from the task id, log it, then call
     * the matching listener method in list order. An exception from one listener skips the
     * remaining listeners and ends the Runnable before any registry update.
     */
    private void onDownloadFinished(String taskId) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 116) + taskId;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 86), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onDownloadFinished(taskId);
        }
    }

    private void onDownloadStart(String taskId) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 197) + taskId;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 115), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onDownloadStarted(taskId);
        }
    }


    private void onDownloadPause(String taskId) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 221) + taskId;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 203), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onDownloadPaused(taskId);
        }
    }

    private void onDownloadCancel(String taskId) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 122) + taskId;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 56), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onCancelDownload(taskId);
        }
    }


    /**
     * progress is the position extra passed through unchanged, so its range is whatever the sender
     * put in the broadcast.
     */
    private void onDownloadProgressUpdate(String taskId, int progress) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 162) + taskId + HexDecryptUtils.decrypt(new byte[]{}, 230) + progress;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 74), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onDownloadProgressUpdated(taskId, progress);
        }
    }

    /**
     * errorCode is the length extra from a -2 status; after this returns, the caller removes the
     * task's entry.
     */
    private void onDownloadFailed(String taskId, int errorCode) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 143) + taskId + Base64DecryptUtils.decrypt(new byte[]{}, 42) + errorCode;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 41), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onDownloadFailed(taskId, errorCode);
        }
    }

    private void onInstallStart(String taskId) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 1) + taskId;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 220), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onInstallStart(taskId);
        }
    }

    private void onInstallSuccess(String taskId) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 124) + taskId;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 211), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onInstallSuccess(taskId);
        }
    }

    /**
     * errorCode comes from the length extra of a -3 status; unlike a download failure, this leaves
     * the registry entry in place.
     */
    private void onInstallFailed(String taskId, int errorCode) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 133) + taskId + HexDecryptUtils.decrypt(new byte[]{}, 248) + errorCode;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 57), msg);
        for (DownloadListener downloadListener : downloadListeners) {
            downloadListener.onInstallFailed(taskId, errorCode);
        }
    }
}
