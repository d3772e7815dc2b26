/*
 * Checks that UsageTimer.accumulate adds the seconds elapsed since startTime to the lifetime total
 * stored in MmkvPrefs.
 */
package app.analytics.core;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.store.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    // the usage keys are hidden: all "" here
    @Before
    @After
    public void clearUsage() {
        // Runs before and after each test, so the stored total starts empty and is not left behind
        // for other tests.
        MmkvPrefs.init(RuntimeEnvironment.getApplication());
        MmkvPrefs.remove("");
    }

    @Test
    public void aNewSessionAddsToTheStoredLifetimeUsage() {
        MmkvPrefs.putLong("", 100);
        UsageTimer timer = new UsageTimer();
        timer.startTime = System.currentTimeMillis() - 5000;
        timer.accumulate();
        // 100 stored seconds plus 5 elapsed seconds gives 105.
        assertEquals(105, timer.totalSeconds);
    }
}
