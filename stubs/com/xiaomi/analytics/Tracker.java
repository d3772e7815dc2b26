// Stand-in for the Xiaomi analytics service's Tracker: keeps each tracked action and fetches an ad action's monitor URLs
// (a plain GET each, on the service's own thread, as the service does for ad monitors).
package com.xiaomi.analytics;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tracker {
    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor();

    private final String configKey;
    private final List<Action> tracked = new ArrayList<>();

    Tracker(String configKey) {
        this.configKey = configKey;
    }

    public void track(String eventKey, Action action) {
        if (action == null) {
            return;
        }
        synchronized (tracked) {
            tracked.add(action);
        }
        if (action instanceof AdAction) {
            for (final String url : ((AdAction) action).getAdMonitors()) {
                FETCHER.execute(new Runnable() {
                    @Override
                    public void run() {
                        fetch(url);
                    }
                });
            }
        }
    }

    public List<Action> getTracked() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    private static void fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.getResponseCode();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (in.read(buffer) != -1) {
                // drain
            }
            in.close();
        } catch (Exception ignored) {
            // a monitor that can't be reached is dropped
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
