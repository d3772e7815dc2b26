/*
 * Runs uploads on one dedicated HandlerThread. A lazily built singleton starts the thread, creates
 * an UploadHandler on its looper and registers a broadcast receiver. triggerUpload posts a type-0
 * message after the interval that TrackConfig gives for that type. Any message other than
 * MSG_NETWORK_CHECK calls EventUploader.upload on that single thread, so uploads never overlap. A
 * network-check message that finds a connection queues a type-0 upload after one second.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class UploadScheduler {
    private static final String TAG = null;
    private static final int MSG_NETWORK_CHECK = 10;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed scheduler
     * to other threads.
     */
    private static volatile UploadScheduler instance;

    private UploadHandler handler;

    public static UploadHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    /**
     * Field initializers run before the constructor body, so the receiver exists before
     * registerNetworkReceiver uses it.
     */
    private BroadcastReceiver networkReceiver = new UploadReceiver(this);

    private UploadScheduler() {
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 70));
        thread.start();
        handler = new UploadHandler(thread.getLooper());
        registerNetworkReceiver(AppContext.getContext());
    }

    public void triggerUpload() {
        handler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerNetworkReceiver(Context context) {
        // With no context no receiver is registered, but triggerUpload still schedules uploads.
        if (context == null) return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 170) + e);
        }
    }

    public static final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) { super(looper); }

        public void schedule(int type) {
            // A pending message of the same type wins, so repeated calls neither add a message nor
            // restart its delay.
            if (!hasMessages(type)) {
                long delay = TrackConfig.getInterval(type);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 147) + type + Base64DecryptUtils.decrypt(new byte[]{}, 134) + delay);
                sendDelayed(type, delay);
            } else {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 221) + type);
            }
        }

        private void sendDelayed(int msgType, long delay) {
            // Unlike schedule, this replaces any pending message of the type, so the one-second
            // upload after a network check overrides a longer wait.
            removeMessages(msgType);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 232) + msgType + Base64DecryptUtils.decrypt(new byte[]{}, 8) + delay);
            sendEmptyMessageDelayed(msgType, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 79) + msg.what);
            if (msg.what == MSG_NETWORK_CHECK) {
                boolean connected = NetworkUtils.isNetworkConnected();
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 28) + connected);
                if (connected) sendDelayed(0, 1000L);
            } else EventUploader.upload();
        }

        /**
         * Drops every pending message and callback on this handler, including queued uploads.
         */
        public void cancelAll() { removeCallbacksAndMessages(null); }
    }
}
