/*
 * Checks banner and feed requests that go through the SessionManager plugin, from the ad manager's
 * request data to the result event the engine receives on EventBus. setUp turns the network off so
 * the app's banner loader fails fast, and registers an event recorder that tearDown removes,
 * because the default EventBus is shared between tests. The last two tests swap
 * SdkInitializer.instance for a fresh one and restore it in finally, so the singleton's init state
 * does not leak into other tests.
 */
package ad.banner.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ad.core.manager.AdManager2Test;
import ad.core.manager.EmbeddedAdHost;
import ad.interstitial.view.AppContext;
import app.sdk.bridge.AdEvent;

/** Banner and feed requests through the mediation plugin: its handlers, the mediation stand-in, the app's loaders. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    /**
     * Collects every AdEvent posted on the default EventBus during one test.
     */
    private final AdManager2Test.Events events = new AdManager2Test.Events();

    @Before
    public void setUp() {
        if (AppContext.appContext == null) {
            AppContext.appContext = RuntimeEnvironment.getApplication();
        }
        // no network: the app's banner loader refuses the request at once
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void bannerLoadReachesTheAppsLoaderAndItsAnswerComesBack() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout[] attached = new FrameLayout[1];
        // The host adds the view the plugin gives it straight into the activity's content and
        // keeps a reference, so the test can check that the view got a parent.
        EmbeddedAdHost host = new EmbeddedAdHost() {
            public void attachView(View v, String adId) {
                attached[0] = (FrameLayout) v;
                activity.addContentView(v, v.getLayoutParams());
            }

            public Activity getActivity() {
                return activity;
            }
        };
        // Empties the singleton's plugin list so SessionManager is the only plugin loaded;
        // findPlugin then looks it up under the name "SessionManager".
        AdManager2.getInstance3().plugins.clear();
        AdManager2.getInstance3().loadPlugin(SessionManager.class.getName());
        SessionManager mediation = (SessionManager) AdManager2.getInstance3().findPlugin("SessionManager");
        assertNotNull(mediation);
        // Request data as the manager would pass it: id 5, an ad name and a placement id;
        // markShowing puts the request in its showing state before the load.
        AdInfo info = new AdInfo();
        info.putParam(AdInfo.KEY_ID, "5");
        info.putParam(AdInfo.KEY_AD_NAME, "home_banner");
        info.putParam(AdInfo.KEY_PLACEMENT_ID, "802e356f1726f9ff39c69308bfd6f06a");
        info.markShowing();

        // With no network the app's loader refuses the request; 500 ms of looper time lets that
        // refusal come back as exactly one RESULT event with a non-zero code, and leaves the
        // request failed.
        mediation.bannerController.loadAd(info, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertNotNull("the banner container is in the host", attached[0].getParent());
        assertEquals(1, events.got.size());
        AdEvent answer = events.got.get(0);
        assertEquals(AdEvent.RESULT, answer.getEventType());
        assertEquals("home_banner", answer.getAdName());
        assertTrue(answer.getResultCode() != 0);
        assertEquals(AdInfo.STATE_FAILED, info.getState());
    }

    @Test
    public void feedAdWithoutAViewReportsTheErrorNotShown() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmbeddedAdHost host = new EmbeddedAdHost() {
            public void attachView(View v, String adId) {
            }

            public Activity getActivity() {
                return activity;
            }
        };
        // A fresh SessionManager supplies the feed controller, and the FeedAd is stored under 6,
        // the same number as the request's id.
        FeedAdController feed = new SessionManager().feedController;
        FeedAd feedAd = new FeedAd();
        // loaded; the feed layout is looked up by a hidden name, so no view is made
        feedAd.loader.adInfo = new BaseAdInfo();
        feed.ads.put(6, feedAd);
        AdInfo info = new AdInfo();
        info.putParam(AdInfo.KEY_ID, "6");
        info.putParam(AdInfo.KEY_AD_NAME, "level_feed");
        info.markShowing();

        // Two seconds of looper time cover the controller's attempt to build the view and its
        // error report.
        feed.onAdWrapperReady(info, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(AdInfo.STATE_FAILED, info.getState());
        assertEquals(1, events.got.size());
        assertEquals("level_feed", events.got.get(0).getAdName());
        assertTrue(events.got.get(0).getResultCode() != 0);
    }

    @Test
    public void splashEventBeforeTheSdkIsReadyWaitsForTheInit() {
        SdkInitializer before = SdkInitializer.instance;
        SdkInitializer.instance = new SdkInitializer();
        try {
            // With syncing set and the fresh SdkInitializer not initialised, the splash cannot run
            // yet, so openSplash is expected to keep it as pendingTask.
            SessionManager mediation = new SessionManager();
            // an init is already under way
            mediation.syncing = true;
            mediation.openSplash("scene", "home", "7", "show");
            assertNotNull("replayed when the init ends", mediation.pendingTask);
        } finally {
            SdkInitializer.instance = before;
        }
    }

    @Test
    public void anSdkInitThatFailedIsTriedAgainByTheNextSync() {
        SdkInitializer before = SdkInitializer.instance;
        SdkInitializer.instance = new SdkInitializer();
        try {
            SessionManager mediation = new SessionManager();
            // The empty app id leaves the SDK uninitialised; the next sync with a non-empty id
            // must try again rather than keep the failure, and it ends with syncing cleared.
            mediation.syncWithServer("", null); // no app id: the mediation SDK refuses
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(SdkInitializer.getInstance().isInitialized());

            mediation.syncWithServer("app-id", null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(SdkInitializer.getInstance().isInitialized());
            assertFalse(mediation.syncing);
        } finally {
            SdkInitializer.instance = before;
        }
    }
}
