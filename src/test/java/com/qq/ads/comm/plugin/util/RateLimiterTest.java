/*
 * Checks RateLimiter built with 60 under Robolectric's clock: tryConsume answers false for the
 * first 61 calls and true for the next. With ShadowSystemClock then moved in 500 ms steps, it
 * answers true, false and true.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {

    @Test
    public void tokensComeBackWhenCallsArriveFasterThanOneTokenInterval() {
        RateLimiter limiter = new RateLimiter(60);
        // The <= bound runs 61 iterations (0 to 60), not 60.
        for (int i = 0; i <= 60; i++) {
            assertFalse(limiter.tryConsume());
        }
        assertTrue(limiter.tryConsume());

        // one token a second: two calls half a second apart earn it between them
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(limiter.tryConsume());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(limiter.tryConsume());
        assertTrue(limiter.tryConsume());
    }
}
