// Stand-in for the Xiaomi MiMo ad SDK's advertising id helper: no vendor id service here, so no id.
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    /** The shared helper. */
    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    /** The vendor's advertising id; "" without the vendor's id service. */
    public String c() {
        return "";
    }
}
