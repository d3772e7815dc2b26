/*
 * Exercises BannerAdLoader's rules by setting its package-visible fields directly instead of going
 * through a real ad load. setUp turns the network off so any carousel request for a next ad is
 * refused at once. It also gives the loader a main-looper handler, a pending ad with an empty
 * template type and the test container as its presenter's container, then marks the window
 * visible. Time moves only through the Robolectric main looper, so refresh delays are checked by
 * idling the virtual clock.
 */
package ad.banner.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.interstitial.view.AppContext;
import app.download.cache.CacheManager;
import app.download.cache.CachedAdFiles;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner loader's rules: native or template renderer, refresh only while 20% of the banner shows, carousel count. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {

    private Activity activity;
    private FrameLayout container;
    private BannerAdLoader loader;

    @Before
    public void setUp() {
        if (AppContext.appContext == null) {
            AppContext.appContext = RuntimeEnvironment.getApplication();
        }
        // no network: the next-ad requests of the carousel are refused at once
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        loader = new BannerAdLoader();
        // Refreshes the loader schedules are posted to this handler, so idling the main looper
        // runs them.
        loader.handler = new Handler(Looper.getMainLooper());
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = ""; // not a template type: the native banner renders it
        // Placed as if already loaded, so show() renders it without making a request.
        loader.pendingAd = ad;
        // isAdVisibleEnough and the refresh checks measure this container.
        loader.presenter.container = container;
        BannerAdControllerTest.showWindow(activity);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void nativeBannerWithHiddenLayoutNameFailsToRender() {
        BannerAdControllerTest.RecordingListener listener = new BannerAdControllerTest.RecordingListener();

        // Render failure with code 3000 must be the first callback, the same fallback the template
        // banner gives in the controller test.
        loader.show(activity, container, 1f, listener);
        idle(100);

        assertEquals("fail 3000", listener.calls.get(0));
    }

    @Test
    public void refreshNeedsAFifthOfTheBannerOnScreen() {
        // After setup the container fills the content area, so its height is positive, and a
        // downward translation moves that fraction of it off the screen.
        int height = container.getHeight();
        assertTrue(height > 0);
        // At 0.7 of the height down, 30% stays on screen, above the 20% limit; at 0.9, only 10%
        // does, below it.
        container.setTranslationY(height * 0.7f);
        assertTrue(loader.isAdVisibleEnough());
        container.setTranslationY(height * 0.9f);
        assertFalse(loader.isAdVisibleEnough());
    }

    @Test
    public void carouselAsksForNextAdEachIntervalUntilCirculationRunsOut() {
        // Two carousel rounds one second apart: each elapsed interval uses up one round, even
        // though the offline next-ad request fails.
        loader.remainingCirculation = 2;
        loader.refreshDelay = 1000;

        loader.scheduleRefresh();
        idle(1000);
        assertEquals(1, loader.remainingCirculation);
        idle(1000);
        assertEquals(0, loader.remainingCirculation);

        // With the banner taken out of the window, a refresh must not use up a round even after
        // three intervals.
        loader.remainingCirculation = 1;
        container.setVisibility(View.GONE);
        activity.setContentView(new View(activity)); // banner gone from the window
        loader.scheduleRefresh();
        idle(3000);
        assertEquals(1, loader.remainingCirculation);
    }

    @Test
    public void anEmptyAdListFailsOnTheMainThread() throws Exception {
        // A one-slot array lets the anonymous listener record the thread it was called on.
        final Thread[] failedOn = new Thread[1];
        loader.listener = new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() {
            }

            public void onAdLoadFailed(int errorCode, String errorMsg) {
                failedOn[0] = Thread.currentThread();
            }
        };

        // An empty list means no ad; the failure is expected to be delivered on the main thread,
        // not on the caller's thread.
        loader.processAdList(Collections.emptyList());
        CachedAdFiles.idleUntil(() -> failedOn[0] != null);

        assertEquals(Looper.getMainLooper().getThread(), failedOn[0]);
    }

    @Test
    public void aRefreshedAdWhoseImageIsNotCachedLeavesNoListenerBehind() throws Exception {
        // Opens the shared download cache so prepareImage can look the image up and download it
        // through CacheManager.
        CachedAdFiles.openCache(RuntimeEnvironment.getApplication());
        loader.downloadCache = CacheManager.getInstance();
        BaseAdInfo next = new BaseAdInfo();
        next.assetImageUrl = CachedAdFiles.BASE + "refresh.png"; // not cached, and its download fails

        // prepareImage registers a download listener while the image loads; the test waits until
        // the failed download has removed it, so nothing is left registered.
        loader.prepareImage(next);
        CachedAdFiles.idleUntil(() -> loader.downloadCache.listeners.isEmpty());

        assertTrue(loader.downloadCache.listeners.isEmpty());
    }
}
