/*
 * Tests how ad replies are parsed and filtered. parseAdArray returns the position's ad array
 * together with a pair of codes; on failure the array is null and a code is added to
 * ErrorReporter.errors. filterAds returns the ads it keeps and flushes install counts to
 * InstallCounter.flushed. setUp clears the config and both static recorders before each test.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdRequestInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.InstallCounter;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.report.ErrorReporter;
import com.qq.e.comm.plugin.stat.BidContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The reply's field names are hidden; the hiding library's stand-in gives them as "", so the replies here use "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPluginUtilsTest {

    @Before
    public void setUp() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        AppContext.getInstance().getConfig().clear();
        ErrorReporter.errors.clear();
        InstallCounter.flushed.clear();
    }

    @Test
    public void parseAdArrayGivesThePositionsAdsOrTheReplysError() throws Exception {
        Pair<JSONArray, Pair<Integer, Integer>> ok = AdPluginUtils.parseAdArray(
                new JSONObject("{'':{'pos1':{'':[{'':2},{'':3}]}}}"), "pos1", new BidContext(), false);
        // Both ads in the position's array come back.
        assertEquals(2, ok.first.length());
        // Success gives the code pair (2000, 2000).
        assertEquals(Pair.create(2000, 2000), ok.second);

        Pair<JSONArray, Pair<Integer, Integer>> failed = AdPluginUtils.parseAdArray(
                new JSONObject("{'':7}"), "pos1", new BidContext(), false);
        assertNull(failed.first);
        // A reply with only the number 7 fails with (5004, 2001), and 7 is reported.
        assertEquals(Pair.create(5004, 2001), failed.second);
        Pair<JSONArray, Pair<Integer, Integer>> noGroup = AdPluginUtils.parseAdArray(
                new JSONObject("{'':{'pos2':{}}}"), "pos1", new BidContext(), false);
        // A reply whose group lacks pos1 fails with (5004, 2003).
        assertEquals(Pair.create(5004, 2003), noGroup.second);
        // One report per failure, in call order: 7 from the first and 5004 from the second.
        assertEquals(Arrays.asList(7, 5004), ErrorReporter.errors);
    }

    @Test
    public void filterAdsKeepsAdsWithoutAnInstallTargetAndCountsLaterSplashAdsMissingTheField() throws Exception {
        JSONArray ads = new JSONArray("[{'':2},{'':38},{}]");
        List<JSONObject> kept = AdPluginUtils.filterAds(ads, new AdRequestInfo("pos1", AdType.SPLASH), "ri");
        // All three ads are kept, including the empty object, so counting does not remove ads.
        assertEquals(3, kept.size());
        // Exactly one flush is recorded: a map from 3 to a one-element list.
        assertEquals(Collections.singletonList(Collections.singletonMap(3, Collections.singletonList(""))), InstallCounter.flushed);
    }
}
