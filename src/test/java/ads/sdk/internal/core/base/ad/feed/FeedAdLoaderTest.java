/*
 * Checks a feed video ad load. Both the image and the video must be in the file cache before the
 * loader reports its resources. A video that cannot be fetched fails the load after the request
 * succeeds. Both tests put files in a cache opened for the test application, pass the ad to the
 * loader and wait for two listener calls.
 */
package ads.sdk.internal.core.base.ad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.cache.CachedAdFiles;

/** Feed video: image and video cached before the resources are reported; either failing fails the load. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {

    /**
     * Callbacks may come off the test thread, so a copy-on-write list is used.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private FeedAdLoader loader;
    private BaseAdInfo ad;

    @Before
    public void setUp() throws Exception {
        // The cache must be open before the files below are put in it.
        CachedAdFiles.openCache(RuntimeEnvironment.getApplication());
        loader = new FeedAdLoader();
        loader.loadListener = new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { calls.add("request"); }
            public void onAdResourceCached() { calls.add("cached"); }
            public void onAdLoadFailed(int code, String msg) { calls.add("failed " + code); }
        };
        ad = new BaseAdInfo();
        // put stores the content and returns the URL the loader fetches, so both assets are
        // already cached.
        ad.assetImageUrl = CachedAdFiles.put("feed.png", "image");
        ad.videoUrl = CachedAdFiles.put("feed.mp4", "video");
    }

    @Test
    public void cachedVideoAdReportsItsResourcesAndItsViewNeedsTheHiddenLayoutName() throws Exception {
        loader.handleAdInfo(ad);
        // Waits until the second callback, because caching finishes after the request succeeds.
        CachedAdFiles.idleUntil(() -> calls.size() >= 2);

        // Success is reported first, then caching, with no failure between them.
        assertEquals(Arrays.asList("request", "cached"), calls);
        // the feed layout is looked up by a hidden name: no view is made
        assertNull(loader.getView());
    }

    @Test
    public void aVideoThatCannotBeDownloadedFailsTheLoad() throws Exception {
        ad.videoUrl = CachedAdFiles.BASE + "gone.mp4"; // not cached, and its download fails

        loader.handleAdInfo(ad);
        CachedAdFiles.idleUntil(() -> calls.size() >= 2);

        // The request still succeeds. The missing video then fails the load with code 3000 instead
        // of reporting cached.
        assertEquals(Arrays.asList("request", "failed 3000"), calls);
    }
}
