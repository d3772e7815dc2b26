package ad.interstitial.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * The device's maker and ROM, and the ids the ROM provides.
 */
public class DeviceRomHelper {

    public static String getVendorName() {
        return Build.MANUFACTURER;
    }

    // Whether the device runs the vendor's own ROM (read from its system properties).
    public static boolean isVendorD() {
        return DeviceBuildInfo.isCustomRom;
    }

    // The id the ROM gives through its id provider, or "" when it gives none.
    public static String getProviderString(Context context) {
        String id = ReflectionLoader.loadReflectedString(context);
        return id == null ? "" : id;
    }

    public static boolean checkBooleanProvider(Context context) {
        return !TextUtils.isEmpty(getProviderString(context));
    }

    // Android has no API for these ids; without the vendor's id service they stay empty.
    public static String getProviderTwo(Context context) {
        return "";
    }

    public static String getProviderId(Context context) {
        return "";
    }

    public static String getAdvertiserId(Context context) {
        return "";
    }
}
