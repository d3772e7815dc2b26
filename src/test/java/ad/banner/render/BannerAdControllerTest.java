/*
 * Drives the template banner controller inside a Robolectric activity and checks which tracking
 * events and listener callbacks it produces. RecordingTracker keeps each event the controller
 * reports instead of sending it, and RecordingListener logs each interaction callback as a string
 * in arrival order. setUp builds an activity with a FrameLayout content view and marks its window
 * visible, which the exposure checks need before they count a banner as seen. The tests call
 * onShown directly, then pump the main looper with short real sleeps until the VIEW event arrives
 * or the loop gives up.
 */
package ad.banner.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ad.interstitial.view.AppContext;
import ad.tracking.ClickParams;
import ad.tracking.MonitorUrlTracker;
import app.ad.banner.BannerAdView;
import app.ui.ExposureTracker;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template banner: shown in an activity, exposed, clicked and closed, with the VIEW/CLICK/CLOSE reports. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    /**
     * Overrides reportAsync so events land in a list in call order, which the first test compares
     * exactly; a copy-on-write list lets the test read it while reports are still being added.
     */
    static class RecordingTracker extends MonitorUrlTracker<BaseAdInfo> {
        final List<AdEvent> events = new CopyOnWriteArrayList<>();

        RecordingTracker(Context context) {
            super(context, "banner-test");
        }

        @Override
        public void reportAsync(AdEvent event, BaseAdInfo adInfo, ClickParams clickParams) {
            events.add(event);
        }
    }

    /**
     * Each callback appends one token, and onRenderFail appends its code, so a fallback render
     * shows up as "fail 3000".
     */
    static class RecordingListener implements BannerAd.BannerInteractionListener {
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void onAdClick() { calls.add("click"); }
        public void onAdShow() { calls.add("show"); }
        public void onAdDismiss() { calls.add("dismiss"); }
        public void onRenderSuccess() { calls.add("rendered"); }
        public void onRenderFail(int code, String msg) { calls.add("fail " + code); }
    }

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // AppContext.appContext is static and outlives a single test, so it is set only once, to
        // the Robolectric application.
        if (AppContext.appContext == null) {
            AppContext.appContext = RuntimeEnvironment.getApplication();
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The window must be reported visible before any banner is shown, or the exposure check
        // would treat the container as hidden.
        showWindow(activity);
    }

    // Robolectric leaves an activity's window hidden (GONE) to its views: tell the window it is on screen,
    // as the window manager does.
    static void showWindow(Activity activity) {
        // handleAppVisibility is a private method of the view root reached through reflection; any
        // failure becomes an AssertionError so the test stops instead of running on a hidden
        // window.
        try {
            Object root = activity.getWindow().getDecorView().getViewRootImpl();
            java.lang.reflect.Method method = root.getClass().getDeclaredMethod("handleAppVisibility", boolean.class);
            method.setAccessible(true);
            method.invoke(root, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Lets the visibility change reach the views before the caller goes on.
        idle();
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of virtual time; anything posted
        // with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Builds the smallest ad the controller needs: a fixed id and slot name, plus the template
     * type that selects the template path.
     */
    static BaseAdInfo ad(String templateType) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 9;
        ad.upId = "banner-slot";
        ad.templateType = templateType;
        return ad;
    }

    @Test
    public void bannerReportsViewOnExposureThenClickAndClose() throws Exception {
        RecordingTracker tracker = new RecordingTracker(activity);
        RecordingListener listener = new RecordingListener();
        BannerAdController controller = new BannerAdController(activity, tracker);

        controller.showAd(activity, ad("TEMPLATE_1"), container, 1f, listener);
        idle();
        // The banner view finds its parts by hidden names, so it has no image to show and falls back.
        assertEquals("fail 3000", listener.calls.get(0));

        // What the banner view calls once its image is in:
        controller.onShown(new BannerAdView(activity));
        // Up to 30 rounds, each advancing the looper 100 ms and sleeping 20 ms of real time, give
        // the exposure check time to report VIEW; the loop stops early once VIEW appears.
        for (int i = 0; i < 30 && !tracker.events.contains(AdEvent.VIEW); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(2, container.getChildCount()); // the banner and the watching view
        assertTrue(listener.calls.contains("rendered"));
        assertTrue(listener.calls.contains("show"));

        // Clicks the first child, the banner itself, then closes; close is expected to remove both
        // children and end the callbacks with dismiss.
        controller.onItemClick(container.getChildAt(0), new ClickParams());
        controller.onClose();

        // Exact list equality proves VIEW was reported once and that the click and the close each
        // added exactly one event, in that order.
        assertEquals(java.util.Arrays.asList(AdEvent.VIEW, AdEvent.CLICK, AdEvent.CLOSE), tracker.events);
        assertTrue(listener.calls.contains("click"));
        assertEquals("dismiss", listener.calls.get(listener.calls.size() - 1));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void hiddenBannerIsNotReportedAsSeen() throws Exception {
        RecordingTracker tracker = new RecordingTracker(activity);
        BannerAdController controller = new BannerAdController(activity, tracker);
        controller.showAd(activity, ad("TEMPLATE_1"), container, 1f, new RecordingListener());
        idle();
        // A 10000-pixel shift puts the whole container below the screen, so none of it is visible.
        container.setTranslationY(10000); // pushed off the screen

        controller.onShown(new BannerAdView(activity));
        // Ten rounds give the tracker time to report, if it wrongly would.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }

        assertTrue(tracker.events.isEmpty());

        // a view that is not in a window is not seen either
        final List<String> seen = new CopyOnWriteArrayList<>();
        // Built directly on a fresh View that was never added to a window, with a callback that
        // records "show"; run() starts the checking.
        ExposureTracker exposure = new ExposureTracker(new Handler(Looper.getMainLooper()), new View(activity), () -> seen.add("show"));
        exposure.run();
        // Forty rounds leave room for repeated checks, and the callback must still never fire.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(seen.isEmpty());
    }
}
