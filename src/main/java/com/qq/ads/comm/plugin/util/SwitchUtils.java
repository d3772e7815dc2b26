/*
 * Reads on/off switches from the ad config and, when tracking is enabled, sends an event request
 * over HTTP GET.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.config.AdConfig;
import com.tencent.ams.a.a.a.a_2;

public class SwitchUtils {
    public static void trackEvent(String event) {
        // Tracking defaults to on (1) and is skipped for an empty or null event. The a_2 call with
        // the config value runs before the value passed to sendGet is built from the event.
        if (AppContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 211), 1) != 0
                && !TextUtils.isEmpty(event)) {
            a_2.a().b(AppContext.getInstance().getContext(),
                    AppContext.getInstance().getConfig().getValue(HexDecryptUtils.decrypt(new byte[]{}, 220)));
            HttpUtil.sendGet(a_2.a().a(event));
        }
    }

    public static boolean isFirstSwitchOff() {
        AdConfig adConfig = AppContext.getInstance().getConfig();
        String key = HexDecryptUtils.decrypt(new byte[]{}, 74);
        // The default of 0 means a missing key counts as off. Any non-zero value, including a
        // negative one, counts as on.
        int value = adConfig.getInt(key, 0);
        if (value == 0) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isFirstSwitchOff, with its own key.
     */
    public static boolean isSecondSwitchOff() {
        AdConfig adConfig = AppContext.getInstance().getConfig();
        String key = HexDecryptUtils.decrypt(new byte[]{}, 36);
        int value = adConfig.getInt(key, 0);
        if (value == 0) {
            return true;
        }
        return false;
    }

    public static boolean isThirdSwitchOff() {
        AdConfig adConfig = AppContext.getInstance().getConfig();
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 167);
        int value = adConfig.getInt(key, 0);
        if (value == 0) {
            return true;
        }
        return false;
    }
}
