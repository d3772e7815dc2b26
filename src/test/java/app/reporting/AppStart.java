package app.reporting;

import app.startup.tasks.InitTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * README's start command, not a test: under Robolectric, Android creates the manifest's Application
 * ({@link CacheApplication}), which runs the start; this prints the start-up log.
 * Run with {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        Thread.sleep(1000); // the startup tasks that run off the main thread
        ShadowLooper.idleMainLooper();
        System.out.println("== started " + RuntimeEnvironment.getApplication().getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg
                    + (item.throwable == null ? "" : " (" + item.throwable + ")"));
        }
        System.out.println("== startup tasks " + InitTaskManager.getTaskClasses());
        for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            System.out.println("== receiver " + receiver.getBroadcastReceiver().getClass().getName());
        }
    }
}
