/*
 * Draws config-driven random samples from one shared Random seeded with the clock at class load.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.config.AdConfig;

import java.util.Random;

public class RandomUtil {
    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * Empty; calling it only forces class initialization, which creates and seeds random.
     */
    public static void init() {
    }

    public static boolean isSampleHit() {
        boolean sampleHit = false;
        final AdConfig adConfig = AppContext.getInstance().getConfig();
        if (adConfig != null) {
            int sampling = adConfig.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 78), 10);
            // The config value is read as a count out of 10000, so the default of 10 hits about
            // 0.1% of calls.
            sampleHit = isWithinRatio(sampling, 10000);
        }
        return sampleHit;
    }

    public static boolean isWithinRatio(int numerator, int denominator) {
        // Non-positive inputs give false, and numerator >= denominator always hits. Otherwise
        // nextInt returns 0 to denominator-1, so 3 out of 4 hits with probability 3/4.
        return numerator > 0 && denominator > 0 && (numerator >= denominator || (random.nextInt(denominator) < numerator));
    }
}
