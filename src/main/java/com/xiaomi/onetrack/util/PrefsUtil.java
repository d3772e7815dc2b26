/*
 * Keeps the library's values in the private SharedPreferences file "onetrack_prefs", found through
 * AppContext on each access. Typed getters and setters for each key sit on four helpers: while
 * there is no context, reads give "" or 0 and writes are dropped. Writes use apply, which updates
 * the in-memory copy at once and saves to disk later. Two ids are made on first read and then
 * kept, and the app's version name and code come from the package manager.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.xiaomi.onetrack.event3.AppContext;

import java.util.UUID;

/**
 * The library's stored values: remote config and its fetch times, the stored key config, the client id.
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "onetrack_prefs";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_TAG = "config_tag";
    private static final String KEY_NEXT_FETCH = "next_fetch_time";
    private static final String KEY_LAST_EVENT = "last_event_time";
    private static final String KEY_ENCRYPTED_CONFIG = "encrypted_config";
    private static final String KEY_CONFIG_UPDATE = "config_update_time";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String KEY_LOCAL_KEY = "local_key";

    /**
     * Null while AppContext has no context; every helper below checks for that.
     */
    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString(key, "");
    }

    private static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    private static long getLong(String key) {
        SharedPreferences p = prefs();
        // 0 stands both for an unset time and for a missing context.
        return p == null ? 0L : p.getLong(key, 0L);
    }

    private static void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    // A random id made on first use and kept
    private static synchronized String getOrCreateId(String key) {
        String id = getString(key);
        // Without a context nothing is stored, so each call then returns a new UUID.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString(key, id);
        }
        return id;
    }

    public static String getConfig() {
        return getString(KEY_CONFIG);
    }

    public static void setConfig(String config) {
        putString(KEY_CONFIG, config);
    }

    public static String getConfigTag() {
        return getString(KEY_CONFIG_TAG);
    }

    public static void setConfigTag(String tag) {
        putString(KEY_CONFIG_TAG, tag);
    }

    public static long getNextFetchTime() {
        return getLong(KEY_NEXT_FETCH);
    }

    public static void setNextFetchTime(long time) {
        putLong(KEY_NEXT_FETCH, time);
    }

    public static void setLastEventTime(long time) {
        putLong(KEY_LAST_EVENT, time);
    }

    public static String getEncryptedConfig() {
        return getString(KEY_ENCRYPTED_CONFIG);
    }

    public static void setEncryptedConfig(String config) {
        putString(KEY_ENCRYPTED_CONFIG, config);
    }

    public static void setConfigUpdateTime(long time) {
        putLong(KEY_CONFIG_UPDATE, time);
    }

    public static String getClientId() {
        // Made once and kept across launches until the app's data is cleared.
        return getOrCreateId(KEY_CLIENT_ID);
    }

    public static String getDeviceUuid() {
        return getOrCreateId(KEY_DEVICE_UUID);
    }

    public static String getLocalKey() {
        return getString(KEY_LOCAL_KEY);
    }

    public static void setLocalKey(String key) {
        putString(KEY_LOCAL_KEY, key);
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // The long version code as decimal text, or "" when the package info cannot be read.
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo() {
        // A null context throws inside the try and, like an unknown package, ends as null.
        try {
            Context context = AppContext.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
