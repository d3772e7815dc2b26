/*
 * Reads and writes single int, boolean and string values in private SharedPreferences files opened
 * by name through SdkController's shared application. It also stores a map of JSON objects as one
 * JSON string in MmkvPrefs under a key. getJsonMap turns that string back into nested string maps,
 * parsing each inner object with ReportManager.parseJsonMap.
 */
package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.report.ReportManager;
import app.reporting.SdkController;

/**
 * Values kept in named SharedPreferences files (file, key), and maps of JSON objects kept in {@link MmkvPrefs}.
 */
public class PrefsHelper {

    private static SharedPreferences getPrefs(String name) {
        // Needs SdkController's shared instance to hold its application before any read or write.
        Context context = SdkController.getSharedInstance().getApplication();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String name, String key, int defValue) {
        return getPrefs(name).getInt(key, defValue);
    }

    public static void putInt3(String name, String key, int value) {
        // apply queues the disk write, and the new value is visible at once to the next read in
        // this process.
        getPrefs(name).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return getPrefs(name).getBoolean(key, defValue);
    }

    public static void putBoolean3(String name, String key, boolean value) {
        getPrefs(name).edit().putBoolean(key, value).apply();
    }

    public static void putString3(String name, String key, String value) {
        getPrefs(name).edit().putString(key, value).apply();
    }

    public static HashMap<String, String> parseJsonMap(String json) {
        return ReportManager.parseJsonMap(json);
    }

    // Stores the maps as one JSON object under the key.
    public static void putJsonMap(String key, Map<String, JSONObject> maps) {
        JSONObject root = new JSONObject();
        try {
            // A JSONException stops the copy, and whatever entries went in before it are still
            // stored.
            for (Map.Entry<String, JSONObject> entry : maps.entrySet()) {
                root.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MmkvPrefs.putString(key, root.toString());
    }

    // Reads back what putJsonMap stored; null when nothing is stored or it does not parse.
    public static HashMap<String, HashMap<String, String>> getJsonMap(String key) {
        String json = MmkvPrefs.getString(key, "");
        // An absent key reads as empty, which gives null rather than an empty map.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String mapKey = keys.next();
                // Values that are not JSON objects are skipped, so they never appear in the
                // result.
                JSONObject item = root.optJSONObject(mapKey);
                if (item != null) {
                    result.put(mapKey, ReportManager.parseJsonMap(item.toString()));
                }
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
