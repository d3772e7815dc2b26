package app.config.store;

/**
 * {@link MainThreadUtils} under the name the callers use: posts to the main thread.
 */
public class MainThreadRunner extends MainThreadUtils {

    public static void runOnMainThread(Runnable r) {
        post2(r);
    }
}
