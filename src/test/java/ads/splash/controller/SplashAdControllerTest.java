/*
 * Checks how a splash ad load hands its cached image to the renderer. Each test opens a cache,
 * sets the controller's container and a recording listener, and passes a one-ad list. A cached
 * image loads and then fails to render. An uncached image that cannot be downloaded fails the
 * load. A release before the image arrives removes the controller's cache listeners.
 */
package ads.splash.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.cache.CachedAdFiles;

/** Splash: the cached image is handed to the renderer; an image that cannot be had fails the load. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {

    private final List<String> calls = new CopyOnWriteArrayList<>();
    private SplashAdController controller;
    private BaseAdInfo ad;

    @Before
    public void setUp() throws Exception {
        CachedAdFiles.openCache(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        controller = new SplashAdController();
        // The container and listener are set as fields, so the controller needs no other setup.
        controller.container = container;
        controller.adListener = recording(calls);
        ad = new BaseAdInfo();
        ad.assetImageUrl = CachedAdFiles.put("splash.png", "image");
    }

    /** A splash listener that writes each call it gets into the list. */
    public static SplashAd.SplashAdListener recording(final List<String> calls) {
        // Each callback writes a short tag, so the whole sequence can be compared as one list.
        return new SplashAd.SplashAdListener() {
            public void onAdShow() { calls.add("show"); }
            public void onAdClick() { calls.add("click"); }
            public void onAdDismissed() { calls.add("dismissed"); }
            // The code is kept so that different failures can be told apart.
            public void onAdLoadFailed(int code, String msg) { calls.add("failed " + code); }
            public void onAdLoaded() { calls.add("loaded"); }
            public void onAdRenderFailed() { calls.add("renderFailed"); }
        };
    }

    @Test
    public void cachedImageIsLoadedAndRenderedWithTheTemplateTheHiddenResourceTypeLeavesUnfound() throws Exception {
        // A list with one ad, whose image is already cached from setUp.
        controller.handleAdList(Collections.singletonList(ad));
        // Waits for three calls: loaded, then the render's failure and renderFailed.
        CachedAdFiles.idleUntil(() -> calls.size() >= 3);

        // the template layout id is looked up with a hidden resource type: the renderer cannot inflate it
        assertEquals(Arrays.asList("loaded", "failed 3001", "renderFailed"), calls);
    }

    @Test
    public void anImageThatCannotBeDownloadedFailsTheLoad() throws Exception {
        ad.assetImageUrl = CachedAdFiles.BASE + "gone.png"; // not cached, and its download fails

        controller.handleAdList(Collections.singletonList(ad));
        CachedAdFiles.idleUntil(() -> calls.size() >= 1);

        // Only the failure is expected: no "loaded" comes before it, because the image never
        // arrived.
        assertEquals(Collections.singletonList("failed 3000"), calls);
    }

    @Test
    public void aSplashReleasedBeforeItsImageArrivesNoLongerListensForIt() throws Exception {
        // This URL was never put in the cache, so the controller has to wait for it.
        ad.assetImageUrl = CachedAdFiles.BASE + "late.png";

        controller.handleAdList(Collections.singletonList(ad));
        // Released at once, before the image can arrive.
        controller.release();

        // Release must remove the controller's listeners from the cache manager, so a late image
        // reaches no one.
        assertTrue(controller.cacheManager.listeners.isEmpty());
    }
}
