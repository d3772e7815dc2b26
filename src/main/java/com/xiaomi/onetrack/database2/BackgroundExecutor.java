/*
 * Runs posted Runnables one at a time, in posting order, on a single lazily started HandlerThread
 * shared across the process. post logs the caller's thread id, ensures the handler exists, then
 * queues the task.
 */
package com.xiaomi.onetrack.database2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundExecutor {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 165);
    /**
     * Created once by ensureHandler and reused by every later post.
     */
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 63);

    public BackgroundExecutor() {
    }

    public static void post(Runnable runnable) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 87) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }

    /**
     * Double-checked under the class lock so that concurrent first posts start only one thread.
     * The shown code never quits that thread.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 38) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    // getLooper waits until the started thread has prepared its looper, which is
                    // why start must come first.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
}
