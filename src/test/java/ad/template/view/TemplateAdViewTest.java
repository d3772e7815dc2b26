/*
 * Renders a template ad's HTML into a web view placed in a container. The tests then check that
 * the page's JavaScript callbacks become tracker events and listener calls. Both tests record
 * reports and callbacks in lists instead of sending anything, and they idle the main looper after
 * each step so that posted UI work has run. They also check that a missing template or a null ad
 * fails the render and leaves the container empty.
 */
package ad.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ad.interstitial.view.AppContext;
import ad.tracking.ClickParams;
import ad.tracking.MonitorUrlTracker;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template ad: its HTML shown in the web template view, the page's JS callbacks turned into reports. */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdViewTest {

    /**
     * Replaces network reporting with a list of events, so the order of VIEW, CLICK and CLOSE can
     * be compared exactly.
     */
    static class RecordingTracker extends MonitorUrlTracker<BaseAdInfo> {
        /**
         * A copy-on-write list is safe to read from the test thread even if events are added from
         * another thread.
         */
        final List<AdEvent> events = new CopyOnWriteArrayList<>();

        RecordingTracker(Context context) {
            super(context, "template-test");
        }

        @Override
        public void reportAsync(AdEvent event, BaseAdInfo adInfo, ClickParams clickParams) {
            events.add(event);
        }
    }

    static class RecordingListener implements TemplateAd.TemplateAdInteractionListener {
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void onAdShow() { calls.add("show"); }
        public void onAdClick() { calls.add("click"); }
        public void onAdDismissed() { calls.add("dismissed"); }
        /**
         * Only the error code is kept, so the assertions compare strings such as "fail 3008".
         */
        public void onAdRenderFailed(int code, String msg) { calls.add("fail " + code); }
    }

    private FrameLayout container;
    private TemplateAdView view;
    private RecordingTracker tracker;
    private RecordingListener listener;

    @Before
    public void setUp() {
        if (AppContext.appContext == null) {
            AppContext.appContext = RuntimeEnvironment.getApplication();
        }
        // A started activity with the container as its content view gives the web view a real
        // window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        view = new TemplateAdView();
        tracker = new RecordingTracker(activity);
        // Set before render, so every report made during rendering reaches the recorder.
        view.eventReporter = tracker;
        listener = new RecordingListener();
    }

    private static BaseAdInfo ad(String html) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 11;
        ad.upId = "template-slot";
        // The HTML string is the whole template, and the view loads it as the page.
        ad.h5Template = html;
        return ad;
    }

    @Test
    public void templatePageIsShownAndItsCallbacksReportClickAndClose() {
        view.render(ad("<html><body><button>Play</button></body></html>"), container, listener);
        // The render posts work to the main thread, so nothing is attached or reported until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // On success, exactly one view (the template view) is added to the container.
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList(AdEvent.VIEW), tracker.events);
        assertEquals("show", listener.calls.get(0));

        // the page's bridge object (its JS name is hidden)
        StaticAdRenderer bridge = (StaticAdRenderer) shadowOf(view.templateView.webView).getJavascriptInterface("");
        assertNotNull(bridge);
        // Called directly in the way the page's script would call it. The argument names the
        // clicked element.
        bridge.onClick("button");
        bridge.onClose();
        // The click and close are handled on the main thread, so the looper is idled again before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        // Events accumulate, so the list keeps VIEW from the render and then adds CLICK and CLOSE
        // in call order.
        assertEquals(Arrays.asList(AdEvent.VIEW, AdEvent.CLICK, AdEvent.CLOSE), tracker.events);
        assertEquals(Arrays.asList("show", "click", "dismissed"), listener.calls);
        // Closing removes the template view, so the container ends empty.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adWithoutTemplateFailsToRender() {
        view.render(ad(""), container, listener);
        shadowOf(Looper.getMainLooper()).idle();

        // An empty template fails with code 3008 before any view is added.
        assertEquals(Arrays.asList("fail 3008"), listener.calls);
        assertEquals(0, container.getChildCount());

        // shown before any ad has loaded
        view.render(null, container, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one more call, a failure with any code, because the list still holds the first
        // failure.
        assertEquals(2, listener.calls.size());
        assertTrue(listener.calls.get(1).startsWith("fail "));
    }
}
