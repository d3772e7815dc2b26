/*
 * Wraps one private SharedPreferences file, whose name comes from HexDecryptUtils, reached through
 * AppContext's context on every call. Each put method writes one key through a new editor with
 * apply(), which updates memory at once and writes to disk in the background. Each get method
 * returns the caller's default when the key is absent.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

public class PrefUtils {
    public static void putInt2(String key, int value) {
        edit2().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        edit2().putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        edit2().putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        edit2().putBoolean(key, value).apply();
    }

    /**
     * Each call returns a new editor, and its changes take effect only after commit or apply.
     */
    public static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }

    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }
    
    /**
     * Reading a key stored under a different type throws ClassCastException instead of returning
     * the default.
     */
    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static long getLong2(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    /**
     * Android caches preference instances by name, so repeated calls share one in-memory copy.
     */
    public static SharedPreferences getPrefs() {
        Context context = AppContext.getInstance().getContext();
        return context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{
        }, 131), Context.MODE_PRIVATE);
    }
}
