/*
 * Drives InterstitialAdLoader from dispatchLoadSuccess to show, using a freshly opened download
 * cache. Callbacks append words to calls, so the order request, loaded, then shown can be checked.
 * idleUntil runs the main looper until two callbacks arrive. One test shows a fully cached ad; the
 * other makes the icon unfetchable and expects the load to fail.
 */
package app.ad.sdk.core.internal.interstitial.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;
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

/** Interstitial: image, video and icon cached before the load succeeds; any of them failing fails the load. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoaderTest {

    /**
     * CopyOnWriteArrayList, so the polling in idleUntil and the callbacks' adds need no locking.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private InterstitialAdLoader loader;
    private BaseAdInfo ad;

    @Before
    public void setUp() throws Exception {
        CachedAdFiles.openCache(RuntimeEnvironment.getApplication());
        loader = new InterstitialAdLoader();
        loader.loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { calls.add("request"); }
            public void onAdLoadSuccess() { calls.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { calls.add("failed " + code); }
        };
        ad = new BaseAdInfo();
        ad.templateType = "";
        ad.assetImageUrl = CachedAdFiles.put("ad.png", "image");
        ad.videoUrl = CachedAdFiles.put("ad.mp4", "video");
        // Image, video and icon are all cached, so the success case needs no download.
        ad.iconUrl = CachedAdFiles.put("icon.png", "icon");
    }

    @Test
    public void cachedAdLoadsAndShowHandsItToTheInterstitialScreen() throws Exception {
        loader.dispatchLoadSuccess(Collections.singletonList(ad));
        CachedAdFiles.idleUntil(() -> calls.size() >= 2);
        assertEquals(Arrays.asList("request", "loaded"), calls);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.show(activity, () -> calls.add("shown"));

        // show hands this same ad object to the UI controller.
        assertSame(ad, loader.uiController.adInfo);
        // Checked without idling the looper, so the show callback must already have run, third
        // after the two load callbacks.
        assertEquals("shown", calls.get(2));
    }

    @Test
    public void anIconThatCannotBeDownloadedFailsTheLoad() throws Exception {
        ad.iconUrl = CachedAdFiles.BASE + "gone.png"; // not cached, and its download fails

        loader.dispatchLoadSuccess(Collections.singletonList(ad));
        CachedAdFiles.idleUntil(() -> calls.size() >= 2);

        // Only the icon is missing, yet the whole load fails with code 3000.
        assertEquals(Arrays.asList("request", "failed 3000"), calls);
    }
}
