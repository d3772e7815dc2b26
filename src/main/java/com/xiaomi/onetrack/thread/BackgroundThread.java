/*
 * Gives the app one shared background thread: post starts a HandlerThread the first time and
 * queues each Runnable on it, so posted tasks run one at a time in posting order.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundThread {
    private static final String label = HexDecryptUtils.decrypt(new byte[]{}, 95);
    private static Handler handler;

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 41);

    /**
     * The thread is created only on the first post and is never quit afterwards.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundThread.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
