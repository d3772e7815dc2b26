/*
 * Reads an SDK integer setting by its number, giving 0 when it is unset.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.core.AppContext;

/**
 * 按编号读取 SDK 的数值设置，未设置时为 0
 */
public class ConfigUtil {

    public static int getInt(Context context, int settingId) {
        // The id becomes a decimal string key, so 12 looks up "12".
        return AppContext.getInstance().getSettings().getInt(String.valueOf(settingId), 0);
    }
}
