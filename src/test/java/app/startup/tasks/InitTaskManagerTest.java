/*
 * Checks that AppContext.init runs the startup tasks on the test's own application. It registers
 * DebugToggleTask.DebugReceiver and PackageInstallReceiver and opens the CacheManager. Because the
 * receivers are registered from a background executor, the test polls with a deadline, and the
 * helper registered scans the shadow application's registered receivers for an instance of the
 * given class.
 */
package app.startup.tasks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import ad.interstitial.view.AppContext;
import app.ad.download.PackageInstallReceiver;
import app.download.cache.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class InitTaskManagerTest {

    private static boolean registered(Application app, Class<?> receiverClass) {
        // isInstance also matches subclasses of the receiver class.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (receiverClass.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appContextInitRunsTheStartupTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext keeps the first Application it was given; each test has its own
        AppContext.appContext = app;
        AppContext.init(app);

        // the receivers are registered from the background executor
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s and exits as soon as both receivers are found; each round idles the
        // main looper so that work posted to it runs, then sleeps 50 ms so the executor can
        // progress.
        while (System.currentTimeMillis() < deadline
                && !(registered(app, DebugToggleTask.DebugReceiver.class) && registered(app, PackageInstallReceiver.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The checks are repeated after the loop so that a timeout fails with a message naming the
        // missing receiver.
        assertTrue("debug toggle receiver", registered(app, DebugToggleTask.DebugReceiver.class));
        assertTrue("install receiver", registered(app, PackageInstallReceiver.class));
        // MiscInitTask runs on the main thread: the download cache is open
        assertNotNull(CacheManager.getInstance());
    }
}
