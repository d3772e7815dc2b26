/*
 * Works like BackgroundExecutor but owns a separate thread and handler and logs nothing, so tasks
 * posted here queue apart from tasks posted there.
 */
package com.xiaomi.onetrack.database2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundWorker {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 76);
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 126);

    public BackgroundWorker() {
    }

    /**
     * Starts the thread on the first post, under the class lock. Later calls reuse it.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundWorker.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    handler = new Handler(looper);
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // post returns at once, and queued tasks run in order on the worker thread.
        handler.post(runnable);
    }
}
