/*
 * Drives RewardVideoAdLoader through its load and show path, using a download cache that
 * CachedAdFiles opens fresh for each test. Each listener callback appends a word to calls, so a
 * test can compare the whole order of events. idleUntil runs the main looper until enough
 * callbacks arrive. The tests cover an ad whose files are already cached, an image whose download
 * lands later, and a video that cannot be fetched.
 */
package app.ad.reward.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.File;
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

import app.download.cache.CacheManager;
import app.download.cache.CachedAdFiles;

/** Reward video: the ad's image and video are cached before the load succeeds; show opens the reward screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdLoaderTest {

    /**
     * CopyOnWriteArrayList, so idleUntil's repeated size checks and the callbacks' adds need no
     * locking.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private RewardVideoAdLoader loader;
    private BaseAdInfo ad;

    @Before
    public void setUp() throws Exception {
        // Resets AppContext and the CacheManager singleton, so files from an earlier test do not
        // count as cached.
        CachedAdFiles.openCache(RuntimeEnvironment.getApplication());
        loader = new RewardVideoAdLoader();
        loader.mOuterListener = new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { calls.add("request"); }
            public void onAdLoadSuccess() { calls.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { calls.add("failed " + code); }
        };
        ad = new BaseAdInfo();
        // Id 42 is the key under which RewardVideoCache holds this ad's interaction listener in
        // the show test.
        ad.id = 42;
        ad.templateType = "";
        // put writes the file and returns its URL, so the image and video start out as cached
        // entries.
        ad.assetImageUrl = CachedAdFiles.put("ad.png", "image");
        ad.videoUrl = CachedAdFiles.put("ad.mp4", "video");
    }

    @Test
    public void cachedVideoAdLoadsAndShowOpensTheRewardScreen() throws Exception {
        loader.onAdListLoaded(Collections.singletonList(ad));
        // Two entries means the request callback and one load outcome have both arrived.
        CachedAdFiles.idleUntil(() -> calls.size() >= 2);

        assertEquals(Arrays.asList("request", "loaded"), calls);
        assertTrue(new File(ad.getVideoLocalPath()).isFile());
        assertTrue(new File(ad.getImgLocalPath()).isFile());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAd.RewardVideoInteractionListener interaction = new RewardVideoAd.RewardVideoInteractionListener() {
            public void onAdPresent() { }
            public void onAdClick() { }
            public void onAdDismissed() { }
            public void onVideoComplete() { }
            public void onReward() { }
        };
        loader.show(activity, interaction);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().startsWith("com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity"));
        // show registers the interaction listener under id 42, and release must remove it again.
        assertSame(interaction, RewardVideoCache.getInstance().getListener(42));

        loader.release();
        assertNull(RewardVideoCache.getInstance().getListener(42));
    }

    @Test
    public void aLaterDownloadDoesNotReportTheLoadAgain() throws Exception {
        ad.assetImageUrl = CachedAdFiles.BASE + "late.png";
        CacheManager.getInstance().pendingUrls.add(ad.assetImageUrl); // its download is under way

        loader.onAdListLoaded(Collections.singletonList(ad));
        // Waits until the loader has registered with CacheManager, so the download below is heard.
        CachedAdFiles.idleUntil(() -> !CacheManager.getInstance().listeners.isEmpty());
        CachedAdFiles.download("late.png", "image");
        CachedAdFiles.idleUntil(() -> calls.size() >= 2);
        // An unrelated download after the load has finished; the assertion checks that it brings
        // no second "loaded".
        CachedAdFiles.download("other.png", "an interstitial's image");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("request", "loaded"), calls);
    }

    @Test
    public void aVideoThatCannotBeDownloadedFailsTheLoad() throws Exception {
        ad.videoUrl = CachedAdFiles.BASE + "gone.mp4"; // not cached, and its download fails

        loader.onAdListLoaded(Collections.singletonList(ad));
        CachedAdFiles.idleUntil(() -> calls.size() >= 2);

        // The request callback is followed by failure code 3000, and no "loaded" ever appears.
        assertEquals(Arrays.asList("request", "failed 3000"), calls);
    }
}
