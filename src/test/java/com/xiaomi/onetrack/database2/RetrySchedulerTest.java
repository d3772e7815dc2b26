/*
 * Drives RetryScheduler on the main looper, which Robolectric keeps paused until the test runs it.
 * A trigger requested with true runs at the next idle, while one requested with false stays queued
 * until its delay has passed. A pending message with code 1000 keeps requestTrigger from queuing
 * anything.
 */
package com.xiaomi.onetrack.database2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RetrySchedulerTest {

    @Test
    public void anInsertTriggersAtOnceOtherTriggersWaitTheirInterval() {
        RetryScheduler scheduler = new RetryScheduler(Looper.getMainLooper());
        scheduler.requestTrigger(1, true);
        scheduler.requestTrigger(0, false);
        assertTrue(scheduler.hasMessages(1));
        assertTrue(scheduler.hasMessages(0));

        // idle runs only messages already due, so code 1 is gone while the delayed code 0 still
        // waits.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scheduler.hasMessages(1));
        assertTrue(scheduler.hasMessages(0));

        // priority 0 waits the first interval, 1 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertFalse(scheduler.hasMessages(0));
    }

    @Test
    public void triggersAreHeldWhileABackOffCheckIsPending() {
        RetryScheduler scheduler = new RetryScheduler(Looper.getMainLooper());
        // Code 1000 is queued a minute ahead and stays pending for the rest of the test.
        scheduler.sendEmptyMessageDelayed(1000, 60_000);
        scheduler.requestTrigger(2, true);
        assertFalse(scheduler.hasMessages(2));
    }
}
