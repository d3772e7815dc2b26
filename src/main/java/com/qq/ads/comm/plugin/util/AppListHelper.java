/*
 * Builds a string of the ids whose configured app entries are installed on the device, and caches
 * it against the config value it came from. getInstalledAppList reads a config string and splits
 * it into entries. parseAppMap turns each entry into an integer id and a string that is passed to
 * AppInstallChecker, and buildAppList joins the ids of the installed entries. The two volatile
 * fields hold the last config and its result, so a repeat call with an unchanged config skips
 * every install check. Ids come out in HashMap iteration order, not sorted.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.util.AppInstallChecker;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

public class AppListHelper {
    public static volatile String cachedAppKey;
    public static volatile String cachedAppList;

    public static String getInstalledAppList() {
        try {
            Context context = SdkContext.getInstance().getContext();
            String config = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 165));
            if (TextUtils.isEmpty(config)) {
                return "";
            }
            // the cached list is reused while the configured app list is unchanged
            if (cachedAppKey != null && cachedAppKey.equals(config)) {
                Logger.debugUntagged(HexDecryptUtils.decrypt(new byte[]{}, 172), new Object[0]);
                return cachedAppList;
            }
            // The config is already known to be non-empty here, so this only guards a null
            // context, which returns an empty string and caches nothing.
            if (context != null && !TextUtils.isEmpty(config)) {
                String appList = buildAppList(context, parseAppMap(config.split(HexDecryptUtils.decrypt(new byte[]{}, 126))));
                cachedAppList = appList;
                // The key is written after the list, so a reader that sees the new key also reads
                // the list stored with it.
                cachedAppKey = config;
                return appList;
            }
            return "";
        } catch (Throwable ignored) {
            // Any failure, including a failed string decrypt or config lookup, yields an empty
            // string rather than an exception.
            return "";
        }
    }

    public static String buildAppList(Context context, Map<Integer, String> appMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : appMap.entrySet()) {
            if (AppInstallChecker.isInstalled(context, entry.getValue())) {
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 180));
                sb.append(entry.getKey());
            }
        }
        // The separator is added before each id, so the first character is dropped; with nothing
        // installed the builder is empty and an empty string is returned.
        return sb.length() > 1 ? sb.substring(1) : "";
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseAppMap(String[] entries) {
        Map<Integer, String> appMap = new HashMap<>();
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry)) {
                // Entries that do not split into exactly two parts are skipped, a non-numeric id
                // is silently dropped, and a repeated id keeps the last value.
                String[] split = entry.split(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                if (split.length == 2) {
                    try {
                        appMap.put(Integer.parseInt(split[0]), split[1]);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return appMap;
    }
}
