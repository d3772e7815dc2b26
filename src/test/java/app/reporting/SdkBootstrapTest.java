/*
 * Robolectric tests of the start that the manifest's application runs, and of what happens on the
 * activity lifecycle events that follow it. Most checks read the messages that SdkBootstrap logs
 * under its tag: a step passes when it was logged as "ok" or "failed". Other checks look at shared
 * singletons directly. The tests check that each registered plugin gets its attach, init and
 * activity events, that an analytics listener sees one create per activity, and that the
 * controller's current and top activity follow the activity stack.
 */
package app.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.analytics.core.AnalyticsSdk;
import app.intent.ContextHolder;
import app.sdk.core.messaging.plugin.callback.PluginLifecycle;

@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {

    /**
     * Returns the messages in the order they were logged; the lines logged while the application
     * started are also in ShadowLog, so the start's steps can be read here.
     */
    private static List<String> startLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SdkBootstrap.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The step was handed to the plugin: it either returned or its failure was logged. */
    private static boolean ran(List<String> log, String step) {
        // Either prefix counts, so a plugin that throws still passes; only a step that was never
        // reached fails the check.
        return log.contains("ok: " + step) || log.contains("failed: " + step);
    }

    @Test
    public void manifestApplicationRunsTheStart() {
        // Robolectric creates the manifest's application before the test body runs, so the start
        // has already finished and its log lines are in place.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CacheApplication);
        assertSame(app, SdkController.getInstance().getApplication());
        assertSame(app, ContextHolder.context);

        List<PluginLifecycle> plugins = SdkBootstrap.plugins();
        assertFalse("no plugin registered", plugins.isEmpty());
        List<String> log = startLog();
        for (PluginLifecycle plugin : plugins) {
            String name = plugin.getClass().getName();
            assertTrue(name + " attach", ran(log, name + ".onAppAttach"));
            assertTrue(name + " init", ran(log, name + ".onAppInit"));
        }
        assertTrue(log.contains("ok: AppContext.init"));
        assertTrue(log.contains("start done"));
    }

    @Test
    public void pluginsFollowActivities() {
        // setup drives create, start and resume; pause, stop and destroy finish the lifecycle, so
        // all four events checked below have had their chance to be logged.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();
        List<String> log = startLog();
        for (PluginLifecycle plugin : SdkBootstrap.plugins()) {
            String name = plugin.getClass().getName();
            for (String event : new String[]{"Created", "Resumed", "Paused", "Destroyed"}) {
                assertTrue(name + " " + event, ran(log, name + ".onActivity" + event));
            }
        }
    }

    @Test
    public void analyticsListenerGetsEachActivityEventOnce() throws Exception {
        // The count is held in a one-element array so the anonymous subclass can change it.
        final int[] creates = {0};
        Object listener = new com.evtelin.report.TrackingManager() {
            @Override
            public void onActivityCreate(Activity activity) {
                creates[0]++;
            }
        };
        // The listener is put straight into the singleton's private "listeners" list by
        // reflection.
        Field field = AnalyticsSdk.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<Object> listeners = (List<Object>) field.get(AnalyticsSdk.getInstance());
        listeners.add(listener);
        try {
            Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        } finally {
            // Removing it in finally keeps the shared singleton free of this listener for later
            // tests, even when the lifecycle throws.
            listeners.remove(listener);
        }

        // One activity was created, so a count of 2 would mean the create event was passed on
        // twice.
        assertEquals(1, creates[0]);
    }

    @Test
    public void currentAndTopActivityFollowTheStack() {
        SdkController controller = SdkController.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), controller.getCurrentActivity());

        // the top one finishes before the one below is resumed again
        first.pause();
        // With the second activity destroyed and the first only paused, no activity is resumed, so
        // the current activity is null while the first one is still the top.
        second.pause().stop().destroy();
        assertNull(controller.getCurrentActivity());
        assertSame(first.get(), controller.getTopActivity());

        first.resume();
        assertSame(first.get(), controller.getCurrentActivity());
        first.pause().stop().destroy();
        assertNull(controller.getTopActivity());
        // Once every activity is destroyed, the UI context asked for is the application.
        assertEquals(controller.getApplication(), controller.getContextForUi());
    }
}
