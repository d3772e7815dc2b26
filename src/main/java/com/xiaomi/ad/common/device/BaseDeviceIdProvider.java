package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * A source of the device id the ad code reports.
 */
public abstract class BaseDeviceIdProvider {
    public abstract String getDeviceId(Context context);
}
