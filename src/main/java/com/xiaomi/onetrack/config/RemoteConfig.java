/*
 * Fetches remote configuration over HTTP, stores it in preferences and schedules the next fetch
 * one to two days ahead. start runs a RemoteConfigTask on the executor. fetchIfExpired sends a
 * request only when the network is up and the stored config is missing or due, while forceFetch
 * skips that check. getIntervals turns a stored JSON array into a key-to-interval map, memoized in
 * a static ConcurrentHashMap, and falls back to built-in defaults when nothing valid is stored.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    private static final String KEY_CONFIG_CACHE = HexDecryptUtils.decrypt(new byte[]{}, 109);
    public static final String KEY_CONFIG_URL = HexDecryptUtils.decrypt(new byte[]{}, 140);
    private static final String KEY_LAST_FETCH = HexDecryptUtils.decrypt(new byte[]{}, 89);
    private static final String KEY_ONETRACK_ID = Base64DecryptUtils.decrypt(new byte[]{}, 33);
    private static final String PREF_KEY_CONFIG = HexDecryptUtils.decrypt(new byte[]{}, 34);
    private static final long TWO_DAYS_MILLIS = 172800000L;
    /**
     * Filled lazily by getIntervals and never cleared here. Once populated, it keeps returning the
     * same entries even if the stored config later changes.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    public static void start() {
        TaskExecutor.execute(new RemoteConfigTask());
    }

    /**
     * Builds a new map on every call, so a caller that modifies the result does not touch the
     * cache.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> intervals = new HashMap<>();
        intervals.put(1, 1000);
        intervals.put(2, 15000);
        intervals.put(3, 900000);
        return intervals;
    }

    public static void fetchIfExpired() {
        if (isFetchDue()) {
            requestConfig();
        } else {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 149));
        }
    }

    public static void forceFetch() {
        requestConfig();
    }

    public static Map<Integer, Integer> getIntervals() {
        try {
            // A non-empty cache skips parsing entirely.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String config = PrefsUtil.getConfig();
            if (!TextUtils.isEmpty(config)) {
                JSONArray entries = new JSONObject(config).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                // If the array key is absent, entries is null and length() throws. The catch below
                // logs this, and the defaults are returned.
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    int intervalKey = entry.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                    int interval = entry.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 31));
                    // Entries with a zero, negative or missing key or interval are dropped. For
                    // example, key 2 with interval 0 is skipped.
                    if (intervalKey > 0 && interval > 0) {
                        intervalCache.put(intervalKey, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 170) + e.toString());
        }
        // If an exception stops the parse partway, the entries added before it stay cached and are
        // returned, because only emptiness is checked here.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    private static boolean isFetchDue() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 5));
            return false;
        } else if (TextUtils.isEmpty(PrefsUtil.getConfig())) {
            return true;
        } else {
            // due when the stored time has passed or lies implausibly far in the future
            long nextFetchTime = PrefsUtil.getNextFetchTime();
            // Example: a stored time three days ahead exceeds the two-day bound of 172,800,000 ms
            // and counts as due, so a far-future value cannot postpone fetching indefinitely.
            return nextFetchTime < System.currentTimeMillis() || nextFetchTime - System.currentTimeMillis() > 172800000L;
        }
    }

    private static void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // Only a status of 0 counts as success. optInt also returns 0 when the field is
                // absent, so a response without it is accepted too.
                if (json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 192)) == 0) {
                    String configTag = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 9));
                    JSONObject configJson = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 70));
                    if (configJson != null) {
                        // A nested device section, when present, is pushed to DeviceInfo before
                        // the whole config object is saved along with its tag.
                        JSONObject deviceConfig = configJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 130));
                        if (deviceConfig != null) {
                            DeviceInfo.getInstance().updateConfig(deviceConfig);
                        }
                        PrefsUtil.setConfig(configJson.toString());
                        PrefsUtil.setConfigTag(configTag);
                    }
                    // next fetch between one and two days from now
                    PrefsUtil.setNextFetchTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
                }
            } catch (JSONException e) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 61) + e.toString());
            }
        }
    }

    private static void requestConfig() {
        // Nothing is sent when CommonUtil reports this key as restricted.
        if (!CommonUtil.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), OaidManager.getInstance().getOaid(context));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 49), CommonUtil.getDeviceModel());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 143), CommonUtil.getOsVersion());
                // This field takes one of two fixed values, depending on whether CommonUtil
                // reports an international build.
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), CommonUtil.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 34) : HexDecryptUtils.decrypt(new byte[]{}, 232));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 89));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), AppContext.getPackageName());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), CommonUtil.getRegion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 184), DeviceUtil.getDeviceId());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), CommonUtil.getLanguage());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 109));
                String url = DeviceInfo.getInstance().getConfigUrl();
                String response = HttpHelper.postForm(url, params, true);
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 158) + url + HexDecryptUtils.decrypt(new byte[]{}, 19) + response);
                parseResponse(response);
            } catch (IOException e) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 232) + e.toString());
            }
        }
    }
}
