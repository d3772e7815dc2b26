/*
 * Keeps the latest event-report config array and the number of the source it came from, shared
 * through one lazily created instance.
 */
package app.eventreport;

import app.config.store.LogUtil;

import org.json.JSONArray;

/**
 * Holds the event report's config items and where they came from (2: the remote config).
 */
public class ConfigLoader {
    public static final String TAG = "EventConfigLoader";
    public static ConfigLoader instance;

    public JSONArray configs = new JSONArray();
    public int source = 0;

    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public synchronized void applyConfig(JSONArray items, int from) {
        // A null array leaves the earlier config and its source untouched.
        if (items == null) {
            return;
        }
        this.configs = items;
        this.source = from;
        LogUtil.logMessage(TAG, "config from " + from + ": " + items.length() + " items");
    }
}
