/*
 * Receives install-status broadcasts for one task and turns them into InstallListener calls.
 * onReceive keeps only intents whose action equals a fixed decoded string and whose task-id extra
 * equals the taskId given to the constructor. It then reads a status code, an error code and a
 * progress value, and dispatches on the status from a worker-pool task. Each static dispatch
 * method calls the matching notify method, which logs and then calls the listener if one is set. A
 * listener must be attached with setListener before broadcasts arrive, or events are only logged;
 * clearListener detaches it.
 */
package app.download2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.ThreadPools;
import app.ad.sdk.core.internal.view.AdLogger2;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Compared with the task-id extra of each broadcast using TextUtils.equals, so a null taskId
     * matches only intents that carry no such extra.
     */
    public String taskId;
    /**
     * Written by setListener and clearListener and read from worker-pool tasks; while it is null,
     * events are logged but go nowhere.
     */
    public InstallListener listener;

    public InstallReceiver(String taskId) {
        this.taskId = taskId;
    }


    /**
     * A null callback is ignored and leaves any existing listener in place; clearListener is the
     * way to remove one.
     */
    public void setListener(InstallListener callback) {
        if (callback == null) {
            return;
        }
        listener = callback;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents with no action, or an empty one, are dropped before any string comparison is
        // made.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        if (!HexDecryptUtils.decrypt(new byte[]{}, 0x70).equals(action)) {
            return;
        }
        String extraTaskId = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 0x9B));
        // Broadcasts carrying another task's id are ignored, so each receiver reacts only to its
        // own task.
        if (!TextUtils.equals(taskId, extraTaskId)) {
            return;
        }
        // The extras are read and the listener is called inside a task handed to
        // ThreadPools.workerPool rather than within onReceive itself, which is why the intent is
        // captured as final.
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // Each missing extra defaults to Integer.MIN_VALUE, which matches no case below,
                // so a broadcast without the status extra dispatches nothing.
                int animBgStatus = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0x67), Integer.MIN_VALUE);
                int errorCode = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0xB1), Integer.MIN_VALUE);
                int progress = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 0x96), Integer.MIN_VALUE);
                AdLogger2.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 0x24));
                // The status selects the event; for example, status -3 with progress 40 ends in
                // onInstallProgress(40), and status 4 ends in onInstallSuccess().
                switch (animBgStatus) {
                    case -8:
                        dispatchCancel(InstallReceiver.this);
                        break;
                    case -3:
                        dispatchProgress(InstallReceiver.this, progress);
                        break;
                    case -2:
                        dispatchInstallError(InstallReceiver.this, progress);
                        break;
                    case 1:
                        dispatchDownloadPause(InstallReceiver.this);
                        break;
                    case 2:
                        dispatchApkReady(InstallReceiver.this);
                        break;
                    case 4:
                        dispatchInstallSuccess(InstallReceiver.this);
                        break;
                    case 3:
                        //安装开始
                        dispatchInstallStart(InstallReceiver.this);
                        break;
                    // Status 5 is split again by the progress value: -3 reports download complete,
                    // and -2 reports the separate errorCode extra through onInstallErrorCode; any
                    // other progress value does nothing.
                    case 5:
                        switch (progress) {
                            case -3:
                                dispatchDownloadComplete(InstallReceiver.this);
                                break;
                            case -2:
                                dispatchErrorCode(InstallReceiver.this, errorCode);
                                break;
                        }
                        break;
                }
            }
        });

    }

    /**
     * The static dispatch methods only forward to the receiver's notify method; all filtering has
     * already happened in onReceive.
     */
    public static void dispatchDownloadComplete(InstallReceiver receiver) {
        receiver.notifyDownloadComplete();
    }

    public static void dispatchApkReady(InstallReceiver receiver) {
        receiver.notifyApkReady();
    }

    public static void dispatchCancel(InstallReceiver receiver) {
        receiver.notifyInstallCancel();
    }


    public static void dispatchProgress(InstallReceiver receiver, int progress) {
        receiver.notifyInstallProgress(progress);
    }

    public static void dispatchInstallSuccess(InstallReceiver receiver) {
        receiver.notifyInstallSuccess();
    }

    public static void dispatchErrorCode(InstallReceiver receiver, int errorCode) {
        receiver.notifyInstallErrorCode(errorCode);
    }

    public static void dispatchInstallStart(InstallReceiver receiver) {
        receiver.notifyInstallStart();
    }

    public static void dispatchInstallError(InstallReceiver receiver, int errorMsg) {
        receiver.notifyInstallError(errorMsg);
    }

    public static void dispatchDownloadPause(InstallReceiver receiver) {
        receiver.notifyDownloadPause();
    }

    /**
     * Each notify method logs first and then calls the listener only if one is set; every helper
     * argument passed from this class is null, so listeners reached from here cannot use it.
     */
    public final void notifyDownloadPause() {
        AdLogger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x47),
                HexDecryptUtils.decrypt(new byte[]{}, 0x66));
        if (listener != null) {
            listener.onDownloadPause(null);
        }
    }

    public final void notifyApkReady() {
        AdLogger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xED),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x5B));
        if (listener != null) {
            // The file path is null as well, so an onApkReady listener reached from this receiver
            // gets no path.
            listener.onApkReady(null, null);
        }
    }

    public final void notifyInstallError(int errorMsg) {
        AdLogger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x39),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x1F));
        if (listener != null) {
            listener.onInstallError(null, errorMsg);
        }
    }

    public final void notifyInstallErrorCode(int errorCode) {
        AdLogger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0xFF),
                HexDecryptUtils.decrypt(new byte[]{}, 0x2A));
        if (listener != null) {
            listener.onInstallErrorCode(null, errorCode);
        }
    }

    public final void notifyInstallProgress(int progress) {
        AdLogger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xEF),
                HexDecryptUtils.decrypt(new byte[]{}, 0x10));
        if (listener != null) {
            // The progress value reaches the listener exactly as it came in the broadcast, with no
            // range check.
            listener.onInstallProgress(progress);
        }
    }


    public final void notifyDownloadComplete() {
        AdLogger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x02),
                HexDecryptUtils.decrypt(new byte[]{}, 0xD5));
        if (listener != null) {
            listener.onDownloadComplete(null);
        }
    }

    public final void notifyInstallSuccess() {
        AdLogger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xEB),
                HexDecryptUtils.decrypt(new byte[]{}, 0x22));
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    public final void notifyInstallCancel() {
        AdLogger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0xE0),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x4A));
        if (listener != null) {
            listener.onInstallCancel();
        }
    }

    public final void notifyInstallStart() {
        AdLogger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x81),
                Base64DecryptUtils.decrypt(new byte[]{}, 0xBD));
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    /**
     * Later broadcasts are still received, filtered and logged, but reach no listener until
     * setListener is called again.
     */
    public void clearListener() {
        listener = null;
    }

}
