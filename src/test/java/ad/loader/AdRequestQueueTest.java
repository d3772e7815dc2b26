/*
 * Checks three parts of ad loading. The queue keeps ten requests active and holds the rest until a
 * slot frees. The starter refuses to load when the device has no network. The reply parser turns
 * each JSON item into an ad.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.interstitial.view.AppContext;
import ad.sdk.start.SdkStarter;
import app.api.content.ApiPayload;
import app.api.content.ContentResponse;
import app.error.AdErrorInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad request pipeline: SdkStarter's network check, the queue's limit of 10 requests at once, the reply parser. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestQueueTest {

    @Before
    public void setUp() {
        // AppContext.appContext is static and shared by every test in the run, so it is set only
        // when no earlier test has set it.
        if (AppContext.appContext == null) {
            AppContext.appContext = RuntimeEnvironment.getApplication();
        }
    }

    /**
     * Every request built here uses the same slot "slot-1" and sign "0", and keeps the listener in
     * the payload's endpoint field, which is where answers are delivered.
     */
    private static ApiPayload payload(AdLoadListener listener) {
        ApiPayload payload = new ApiPayload();
        payload.action = "slot-1";
        payload.sign = "0";
        payload.endpoint = listener;
        return payload;
    }

    @Test
    public void eleventhRequestWaitsUntilOneOfTheTenFinishes() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger answered = new AtomicInteger();
        final CountDownLatch allAnswered = new CountDownLatch(11);
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // Success and error are counted the same way, because the test does not depend on
                // whether the load itself succeeds.
                onAdsError(null);
            }

            @Override
            public void onAdsError(AdErrorInfo errorInfo) {
                // The answer is counted before the callback blocks, so it is recorded while the
                // request still holds its slot.
                answered.incrementAndGet();
                allAnswered.countDown();
                try {
                    // keeps the request active until the test lets it go
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        };
        AdRequestQueue queue = new AdRequestQueue();
        for (int i = 0; i < 11; i++) {
            // All eleven share one listener and one latch.
            queue.enqueue(payload(listener));
        }

        // The first ten enqueued become active and the eleventh waits, so the expected sizes are
        // 10 and 1.
        assertEquals(10, queue.activeRequests.size());
        assertEquals(1, queue.pendingRequests.size());

        // Releasing the latch lets the blocked callbacks return. The pending request can then run
        // only if a finished one frees a slot.
        release.countDown();
        assertTrue(allAnswered.await(10, TimeUnit.SECONDS));
        assertEquals(11, answered.get());
    }

    @Test
    public void starterRefusesWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A one-element array lets the anonymous listener hand the error back to the test method.
        final AdErrorInfo[] error = new AdErrorInfo[1];
        SdkStarter starter = new SdkStarter();
        starter.start(payload(new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
            }

            @Override
            public void onAdsError(AdErrorInfo errorInfo) {
                error[0] = errorInfo;
            }
        }));

        assertTrue(error[0] != null);
        // The refusal must come before any request is queued, so the loader's active list stays
        // empty.
        assertTrue(starter.loader.activeRequests.isEmpty());
    }

    @Test
    public void replyItemsBecomeAds() throws Exception {
        // the reply's own keys are hidden, so the test fills the parsed reply's fields
        ContentResponse reply = new ContentResponse("{}");
        // A code of 0 with two items. The first item sets every field the assertions read, and the
        // second sets only its id.
        reply.code = 0;
        reply.items = new JSONArray("[{\"id\":42,\"upId\":\"slot-1\",\"templateType\":\"TEMPLATE_2\","
                + "\"summary\":\"Play now\",\"dspWeight\":[{\"dsp\":\"a\",\"weight\":3}]},{\"id\":43}]");
        reply.dataObject = new JSONObject();

        List<BaseAdInfo> ads = new AdRequestQueue().parseAdList(reply);

        // The second item, which has nothing but an id, must still produce an ad, so missing keys
        // do not drop an item.
        assertEquals(2, ads.size());
        assertEquals(42, ads.get(0).getId());
        assertEquals("slot-1", ads.get(0).getUpId());
        assertEquals("TEMPLATE_2", ads.get(0).getTemplateType());
        assertEquals("Play now", ads.get(0).getSummary());
        // dspWeight stays a JSON array: its first entry's weight, 3, is read back unchanged.
        assertEquals(3, ads.get(0).getDspWeight().getJSONObject(0).getInt("weight"));
        assertEquals(43, ads.get(1).getId());
    }
}
