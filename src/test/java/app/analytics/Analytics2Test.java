package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.reporting.ReportManager;

/**
 * The launch-time cap of Analytics2's timed events. Its keys are hidden (all "" here), so the one "" entry holds the
 * last value written: the seconds under the cap, the cap's flag above it.
 */
@RunWith(RobolectricTestRunner.class)
public class Analytics2Test {

    private static Map<String, Object> lastParams() {
        List<Map<String, Object>> params = MobclickAgent.eventParams;
        return params.get(params.size() - 1);
    }

    @Test
    public void secondsSinceStartAreSentUpToTheCap() {
        ReportManager.startTime = System.currentTimeMillis() - 5000;
        Analytics2.trackEvent("level");
        assertEquals("5", lastParams().get(""));

        ReportManager.startTime = System.currentTimeMillis() - 100000;
        Analytics2.trackEvent("level");
        assertNotEquals("100", lastParams().get(""));
        assertEquals("level", MobclickAgent.eventIds.get(MobclickAgent.eventIds.size() - 1));
    }
}
