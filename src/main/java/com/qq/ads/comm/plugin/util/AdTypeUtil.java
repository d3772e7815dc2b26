/*
 * Looks up how many ads to request for a placement: banner, native/express and interstitial types
 * each map to one settings key shared across that family, and the settings value is read per
 * posId. Any other ad type returns 50 without a lookup.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.AppContext;

public class AdTypeUtil {
    public AdTypeUtil() {
    }

    public static int getAdCount(AdType adType, String posId) {
        String key = null;
        switch (adType) {
            case Banner2:
            case UNIFIED_BANNER:
                key = HexDecryptUtils.decrypt(new byte[0], 119);
                break;
            case NATIVEUNIFIEDAD:
            case NATIVEEXPRESSAD:
            case EXPRESS2:
                key = HexDecryptUtils.decrypt(new byte[0], 146);
                break;
            case INTERSTITIAL3:
            case UNIFIED_INTERSTITIAL:
                key = HexDecryptUtils.decrypt(new byte[0], 31);
                break;
            default:
                return 50;
        }

        // The last argument is the same 50 that the default branch returns.
        return AppContext.getInstance().getSettings().getInt(key, posId, 50);
    }
}
