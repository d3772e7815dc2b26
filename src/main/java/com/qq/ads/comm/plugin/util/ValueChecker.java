/*
 * Reads a per-placement integer switch; only the value 1, which is also the default when unset,
 * counts as on.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.AppContext;

/**
 * 广告位的开关配置，未配置时视为打开
 */
public class ValueChecker {

    public static boolean check(String key, String posId) {
        return AppContext.getInstance().getConfig().getIntForPosId(key, posId, 1) == 1;
    }
}
