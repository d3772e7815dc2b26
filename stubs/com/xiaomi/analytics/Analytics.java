// Stand-in for the Xiaomi analytics service's entry point: one Tracker per config key, kept for the app's lifetime.
package com.xiaomi.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    private static volatile Analytics instance;

    private final Context context;
    private final Map<String, Tracker> trackers = new HashMap<>();

    private Analytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics(context);
                }
            }
        }
        return instance;
    }

    public synchronized Tracker getTracker(String configKey) {
        Tracker tracker = trackers.get(configKey);
        if (tracker == null) {
            tracker = new Tracker(configKey);
            trackers.put(configKey, tracker);
        }
        return tracker;
    }
}
