/*
 * Reports whether two decoded configuration strings are both non-empty, and hands device-ID
 * lookups to ReflectiveIdLoader.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.StringUtils;

public class DeviceIdProvider extends BaseDeviceIdProvider {

    public static boolean isAvailable() {
        // Both decoded values must be non-empty; if either one is empty, the result is false.
        return !TextUtils.isEmpty(StringUtils.getValue(HexDecryptUtils.decrypt(new byte[]{}, 103)))
                && !TextUtils.isEmpty(StringUtils.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 134)));
    }

    @Override
    public String getDeviceId(Context context) {
        return ReflectiveIdLoader.getDeviceId(context);
    }
}
