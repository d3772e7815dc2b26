/*
 * Tests ForegroundTracker, which follows activity lifecycle through the application it is
 * registered with. It keeps tasks that may be dropped on entering foreground or background.
 * drainTasks waits for work posted to TaskExecutor, so the task list is checked only after the
 * tracker's queued work. The second test posts a delayed task, moves to the background before the
 * delay ends and expects the task never to run.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.qq.e.comm.plugin.core.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundTrackerTest {

    /**
     * Posts a countdown and waits up to five seconds for it; the asserts that follow rely on work
     * posted earlier having run by then.
     */
    private static void drainTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.post(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void followsTheActivityAndDropsBackgroundTasksWhenItStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app, "1");
        ForegroundTracker tracker = new ForegroundTracker();
        tracker.register(app);
        // This task survives the foreground and is dropped in the background.
        tracker.addTask(new ForegroundTracker.LifecycleTask() {
            public boolean shouldDropOnForeground() {
                return false;
            }

            public boolean shouldDropOnBackground() {
                return true;
            }
        });

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // setup() resumes an activity, so the tracker reports foreground without any direct call.
        assertTrue(tracker.isInForeground());
        drainTasks();
        // Entering the foreground keeps the task.
        assertEquals(1, tracker.tasks.size());

        controller.pause().stop();
        assertFalse(tracker.isInForeground());
        drainTasks();
        // After stop the background transition drops it.
        assertEquals(0, tracker.tasks.size());
    }

    @Test
    public void aDelayedTaskDroppedInTheBackgroundDoesNotRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app, "1");
        // the delay's config key is hidden: "" here
        AppContext.getInstance().getConfig().put("", 200);
        try {
            ForegroundTracker tracker = new ForegroundTracker();
            tracker.register(app);
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            final CountDownLatch ran = new CountDownLatch(1);
            // true means the tracker accepted the task for delayed execution.
            assertTrue(tracker.postDelayedTask(new ForegroundTracker.DelayedLifecycleTask() {
                public boolean shouldDropOnForeground() {
                    return false;
                }

                public boolean shouldDropOnBackground() {
                    return true;
                }

                public void execute() {
                    ran.countDown();
                }
            }));

            controller.pause().stop();
            // Waits a full second, well past the 200 ms delay, and the task must still not have
            // run.
            assertFalse(ran.await(1, TimeUnit.SECONDS));
        } finally {
            // The config is shared, so the delay is cleared even if an assertion fails.
            AppContext.getInstance().getConfig().clear();
        }
    }
}
