package app.download.cache;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import ad.interstitial.view.AppContext;

/**
 * Test support: a fresh download cache for the test's Application (as the start's MiscInitTask opens it), and ad files
 * put into it the way a finished download lands there. (A real fetch cannot succeed here: the HTTP method name is hidden.)
 */
public class CachedAdFiles {

    public static final String BASE = "http://127.0.0.1:9/";

    public static void openCache(Application app) {
        AppContext.appContext = app;
        CacheManager.instance = null;
        CacheManager.initialize(app);
    }

    public static String put(String name, String content) throws Exception {
        String url = BASE + name;
        CacheStore store = CacheManager.getInstance().cache;
        String dest = store.getCached(url);
        Files.write(new File(dest).toPath(), content.getBytes());
        store.remove(url, true);
        return url;
    }

    /** Lands a file the way a finished download does: into the cache, then told to the cache's listeners. */
    public static String download(String name, String content) throws Exception {
        String url = BASE + name;
        Files.write(new File(CacheManager.getInstance().cache.getCached(url)).toPath(), content.getBytes());
        CacheManager.getInstance().downloadListener.onDownloadFinished(url, false);
        return url;
    }

    /** Runs the main looper until the condition holds or 5 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
