/*
 * Tests AdCountUtil against the shared AdConfig from AppContext and the AdIdMapper singleton. It
 * covers when a position's stored value counts as reached, how saveAdCount stores a value through
 * the mapper, and how the retry switch for a position overrides the default. setUp clears both
 * singletons so values put by one test do not leak into another.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.config.AdConfig;
import com.qq.e.comm.plugin.mapping.AdIdMapper;
import com.qq.e.comm.plugin.model.AdItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCountUtilTest {
    /**
     * The AppContext singleton's config, cleared in setUp; the tests write to it directly.
     */
    private AdConfig config;

    @Before
    public void setUp() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        config = AppContext.getInstance().getConfig();
        config.clear();
        AdIdMapper.getInstance().clear();
    }

    @Test
    public void countIsReachedWhenThePositionsValueIsOne() {
        config.put("reward", "pos1", 1);
        config.put("reward", "pos2", 2);
        // Only a stored value of exactly 1 counts as reached.
        assertTrue(AdCountUtil.isCountReached("reward", "pos1"));
        // A value of 2 is not reached.
        assertFalse(AdCountUtil.isCountReached("reward", "pos2"));
        // A position with no entry is not reached.
        assertFalse(AdCountUtil.isCountReached("reward", "pos3"));
        // The entry is stored under the "reward" type, so a lookup under another type does not
        // find it.
        assertFalse(AdCountUtil.isCountReached("", "pos1"));
    }

    @Test
    public void aMappedValueIsSavedThroughTheMappingAndReadBack() {
        config.put("reward", "pos1", 10001);
        AdItem adItem = new AdItem();
        adItem.setAppId("1");
        // The stored value 10001 maps to 1, so saving through the mapper leaves 1 for the
        // position, and the count reads as reached.
        AdIdMapper.getInstance().put("10001", 1);
        AdCountUtil.saveAdCount("reward", "pos1", adItem);
        assertTrue(AdCountUtil.isCountReached("reward", "pos1"));

        // Remapping to 3 and saving again replaces the value, so it is no longer reached.
        AdIdMapper.getInstance().put("10001", 3);
        AdCountUtil.saveAdCount("reward", "pos1", adItem);
        assertFalse(AdCountUtil.isCountReached("reward", "pos1"));
    }

    @Test
    public void retryFollowsThePositionsSwitchAsWellAsTheExtraParams() {
        AdItem adItem = new AdItem();
        adItem.setPosId("pos1");
        // the extra's keys are hidden: "" here
        adItem.setExtraJson("{\"\":\"{\\\"\\\":{\\\"a\\\":1}}\"}");
        // With no config entry for the position, retry is allowed.
        assertTrue(AdCountUtil.isRetryAllowed(adItem));

        // A 0 stored for the position switches retry off even though the extra params are
        // unchanged.
        config.put("", "pos1", 0);
        assertFalse(AdCountUtil.isRetryAllowed(adItem));
    }
}
