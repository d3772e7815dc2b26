// Stand-in for the outside ad SDK core's device id kinds: the Android id from settings; the IMEI is not readable here (null).
package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.provider.Settings;

public enum DeviceIdType {
    IMEI,
    ANDROIDID;

    public String getValue(Context context) {
        if (this == ANDROIDID && context != null) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return null;
    }
}
