/*
 * Checks that application startup under Robolectric logs a successful OneTrack start under
 * SdkBootstrap.TAG and leaves OneTrackManager with a oneTrack object. It then checks that an ad
 * event sent through AnalyticsTracker.trackEvent ends up logged by name under the "MiAd-" tag.
 */
package com.xiaomi.ad.common.onetrack;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.analytics2.AnalyticsTracker;
import app.reporting.SdkBootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneTrackManagerTest {

    /**
     * ShadowLog keeps the log calls made during the test; this returns just the message text for
     * one tag, in order, or an empty list if there are none.
     */
    private static List<String> messages(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void theStartSetsUpTheLibraryAndTheAdEventsReachIt() {
        RuntimeEnvironment.getApplication();
        assertTrue(messages(SdkBootstrap.TAG).contains(
                "ok: OneTrack start (OneTrackManager.init, EventStore.init, ReceiverManager.init, RemoteConfig.start)"));
        assertNotNull(OneTrackManager.getInstance().oneTrack);

        AnalyticsTracker.trackEvent("slot-1", "load", "ad_loaded", 5L, "");

        // OneTrackManager.track logs the event's name once OneTrack has it
        assertTrue(messages("MiAd-").contains("ad_loaded"));
    }
}
