/*
 * Entry point for event tracking. createInstance initialises AppContext and starts a background
 * config fetch. track builds each event on TaskExecutor, adds the caller's properties, and either
 * stores the event or, until this instance's privacy policy is accepted, writes it to the offline
 * cache. Accepting the policy replays the cached events into the store. The disable and test
 * switches are static and shared by every instance.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.api.TrackCallback;
import com.xiaomi.onetrack.config.CloudConfigFetcher;
import com.xiaomi.onetrack.database2.EventCacheFile;
import com.xiaomi.onetrack.database2.EventStore;
import com.xiaomi.onetrack.event2.TrackEvent;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventBuilder;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.json.JSONObject;

import java.util.Map;

/**
 * The event-tracking library's facade. {@link #track} builds the event off the main thread (common fields from
 * {@link EventBuilder#buildEvent} plus the caller's properties) and hands it to {@link EventStore}, which keeps it
 * sealed in its database and has {@code UploadManager} post it. Until the privacy policy is accepted, events wait
 * in the offline cache file ({@link EventCacheFile}) and are tracked once it is.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";

    /**
     * volatile so that a change made on one thread is seen by track and by the background tasks on
     * other threads.
     */
    private static volatile boolean accessNetworkEnable = false;
    private static volatile boolean disable = false;
    private static volatile boolean testMode = false;

    private final Configuration configuration;
    private final AppConfig appConfig = new AppConfig();
    /**
     * Belongs to one instance and is read by the background task when the event is built, not when
     * track is called.
     */
    private volatile boolean privacyPolicyAccepted = false;

    public enum Mode {
        APP("app"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            // The lowercase text form of the mode, "app" or "sdk".
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED,
        WIFI,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G,
        ETHERNET,
        UNKNOWN
    }

    /** Tells which events are recommendation events (they carry the device's IMEI abroad). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        // Runs before the instance is built and the fetch starts, so AppContext already holds this
        // context and configuration when createInstance returns.
        AppContext.init(context, configuration);
        OneTrack oneTrack = new OneTrack(configuration);
        CloudConfigFetcher.fetchConfigInBackground(configuration.getAppId());
        return oneTrack;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        accessNetworkEnable = enable;
    }

    public static boolean isAccessNetworkEnable() {
        return accessNetworkEnable;
    }

    public static void setDebugMode(boolean debug) {
        Logger.setDebugMode(debug);
    }

    public static void setDisable(boolean value) {
        disable = value;
    }

    public static boolean isDisable() {
        return disable;
    }

    public static void setTestMode(boolean value) {
        testMode = value;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        // The flag is set before dispatching, so events built from now on go straight to the store
        // while the cached ones are replayed through the callback; setting it to false only sends
        // new events to the cache again.
        privacyPolicyAccepted = accepted;
        if (accepted) {
            EventCacheFile.dispatchCachedEvents(new TrackCallback() {
                public void onEvent(String eventName, String eventData) {
                    store(eventName, eventData);
                }
            });
        }
    }

    public void track(final String eventName, final Map<String, Object> properties) {
        // Checked on the caller's thread: while tracking is disabled, events are dropped outright,
        // not cached.
        if (disable) {
            Logger.debug(TAG, "tracking is disabled, dropped " + eventName);
            return;
        }
        TaskExecutor.execute(new Runnable() {
            public void run() {
                try {
                    // The common fields go in first, so a property with the same key overwrites
                    // them through put; JSONObject.wrap turns maps, collections and arrays into
                    // JSON values.
                    JSONObject data = EventBuilder.buildEvent(eventName, configuration, null, appConfig, false, false);
                    if (properties != null) {
                        for (Map.Entry<String, Object> entry : properties.entrySet()) {
                            data.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                        }
                    }
                    // Read when the task runs, so an event queued just before acceptance still
                    // goes to the store.
                    if (privacyPolicyAccepted) {
                        store(eventName, data.toString());
                    } else {
                        EventCacheFile.postEvent(eventName, data.toString());
                    }
                } catch (Exception e) {
                    // The rethrow happens on the executor's thread after track has returned, so
                    // the code that called track never sees it.
                    if (!configuration.isExceptionCatcherEnable()) {
                        throw new IllegalStateException(e);
                    }
                    Logger.error(TAG, "track " + eventName + " failed", e);
                }
            }
        });
    }

    // The event under the app id's per-event config, into the store
    private void store(String eventName, String data) {
        String appId = configuration.getAppId();
        // The configured app id fills both id arguments of TrackEvent.
        EventStore.getInstance().enqueueEvent(new TrackEvent(appId, appId, eventName, data));
    }
}
