/*
 * Robolectric tests of StartupGuard. In the first, calling routeToActivity twice shows a
 * PromptDialog once and starts no activity. In the second, a PollTask run on its own thread keeps
 * going while configKey is false, then ends and shows a toast with R.string.oyk once the key is
 * set to true.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jh.gsdts.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.store.MmkvPrefs;
import app.startup.dialog.PromptDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupGuardTest {

    @Test
    public void routesOnceOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartupGuard guard = new StartupGuard();
        guard.routeToActivity();
        guard.routeToActivity();
        // a device maker without a splash screen of its own gets the notice dialog, and only once
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        // The guard started no activity from the test's activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pollStopsOnceTheKeyIsSetAndShowsTheNotice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The key is set to false before the thread starts, so the poll cannot end at once on a
        // value left from earlier.
        MmkvPrefs.putBoolean(StartupGuard.configKey, false);
        Thread poll = new Thread(new PollTask(new StartupGuard(), activity));
        poll.start();
        Thread.sleep(1500);
        // After 1.5 s of sleep the thread is still alive, so the poll keeps waiting rather than
        // giving up.
        assertTrue("stopped before the key was set", poll.isAlive());

        MmkvPrefs.putBoolean(StartupGuard.configKey, true);
        // The test fails if the thread takes more than 3 s to notice the key and end.
        poll.join(3000);
        assertFalse("still polling", poll.isAlive());
        // The toast is shown through the main looper, so it must be idled before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.oyk), ShadowToast.getTextOfLatestToast());
    }
}
