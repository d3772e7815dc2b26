package com.xiaomi.onetrack.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.AppContext;

import java.util.Locale;

/**
 * The library's switches and the device's region, language and kind.
 */
public class CommonUtil {
    private static final String REGION_CN = "CN";

    /**
     * Whether the library may not go to the network: tracking disabled ({@link OneTrack#setDisable}) or network
     * access not allowed ({@link OneTrack#setAccessNetworkEnable}). The tag names the job that asks.
     */
    public static boolean isNetworkBlocked(String tag) {
        boolean blocked = OneTrack.isDisable() || !OneTrack.isAccessNetworkEnable();
        if (blocked) {
            Logger.debug(tag, "network access is off");
        }
        return blocked;
    }

    public static boolean isDisabled(String tag) {
        return isNetworkBlocked(tag);
    }

    public static boolean isRestricted(String tag) {
        return isNetworkBlocked(tag);
    }

    public static boolean isBlocked(String tag) {
        return isNetworkBlocked(tag);
    }

    public static boolean isFlagSet(String tag) {
        return isNetworkBlocked(tag);
    }

    public static boolean isEnabled(String tag) {
        return isNetworkBlocked(tag);
    }

    public static String getRegion() {
        String region = Locale.getDefault().getCountry();
        return region == null ? "" : region;
    }

    /** The device's region, where it names one, decides over the configuration's international flag. */
    public static boolean hasRegionOverride() {
        return !TextUtils.isEmpty(getRegion());
    }

    public static boolean isInternationalRegion() {
        return !REGION_CN.equalsIgnoreCase(getRegion());
    }

    public static boolean isInternational() {
        return hasRegionOverride() && isInternationalRegion();
    }

    public static boolean isInternationalBuild() {
        return isInternational();
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPad() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isDebug() {
        Context context = AppContext.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 1 in test mode ({@link OneTrack#setTestMode}), else 0. */
    public static int getMode() {
        return OneTrack.isTestMode() ? 1 : 0;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return getModel();
    }

    /** The maker's own ROM offers the OAID through its system identifier service. */
    public static boolean isSystemOaidAvailable() {
        return isMiui();
    }
}
