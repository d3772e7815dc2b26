/*
 * A static holder filled by init, which OneTrack.createInstance calls; until then the getters
 * return "" or null, and getAppVersion also falls back to "".
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

/**
 * The library's context and the configuration it was created with ({@link OneTrack#createInstance}).
 */
public class AppContext {
    private static volatile Context context;
    private static volatile Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        // The application context is kept, so a passed Activity is not held; ctx itself is used
        // only when the application context is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getPackageName() {
        // Before init, context is null, so this returns "" instead of throwing.
        return context != null ? context.getPackageName() : "";
    }

    public static String getAppId() {
        return configuration != null ? configuration.getAppId() : "";
    }

    /** The library's own name. */
    public static String getSdkName() {
        return OneTrack.class.getSimpleName();
    }

    /** The id the library runs under: the configured app id. */
    public static String getSdkId() {
        // Returns the same value as getAppId, which is "" before init.
        return getAppId();
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
