/*
 * Offers an unbounded cached thread pool and a helper that runs a Runnable on the UI thread.
 */
package ad.interstitial.view;

import app.device.info2.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    /**
     * Creates threads on demand with no upper bound and reuses idle ones. EXECUTOR refers to the
     * same instance.
     */
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    public static final ExecutorService EXECUTOR = cachedExecutor;

    static {
        // These executors are created but not kept.
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs synchronously before this method returns. Otherwise
        // it is queued on the main Handler and runs later.
        if (DeviceInfo.isMainThread()) {
            runnable.run();
        } else {
            AppContext.getMainHandler().post(runnable);
        }
    }
}
