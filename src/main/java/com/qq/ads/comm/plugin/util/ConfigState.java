/*
 * Reads an integer setting from the app config on first use, caches it in a volatile static, and
 * classifies it so that 2 counts as both normal and special.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

public class ConfigState {
    public static volatile Integer mode;

    public static int getMode() {
        if (mode == null) {
            // The default 1 applies when the config lacks this key, so an unset config is normal
            // but not special.
            mode = AppContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 187), 1);
        }
        return mode.intValue();
    }

    public static boolean isNormalMode() {
        int currentMode = getMode();
        return currentMode == 2 || currentMode == 1;
    }

    public static boolean isSpecialMode() {
        int currentMode = getMode();
        return currentMode == 2 || currentMode == 3;
    }
}
