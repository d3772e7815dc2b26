package app.analytics2;

import ad.interstitial.view.AppLog;

/**
 * The ad SDK's event tracker: takes the ad events (slot id, action, event, time, extra) and the
 * switches that govern them: {@link #setEnabled} from the server's answer, the debug and log
 * switches from {@code AppContext}. Events are written to the log while tracking is on, and handed to the
 * event-tracking library ({@code OneTrackManager.track}) for upload once the start has set it up.
 */
public class AnalyticsTracker {
    public static volatile boolean enabled = true;
    public static volatile boolean debugMode;
    public static volatile boolean logEnabled;

    protected AnalyticsTracker() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void sendDisabledBroadcast(boolean enabled) {
        debugMode = enabled;
    }

    public static void sendEnabledBroadcast(boolean enabled) {
        logEnabled = enabled;
    }

    public static void trackEvent(String upId, String action, String event, long time, String extra) {
        if (!enabled) {
            return;
        }
        AppLog.logInfo("AnalyticsTracker", upId + ' ' + action + ' ' + event + ' ' + time + ' ' + extra);
        // the upload: the ad SDK's event library, once the start has set it up
        com.xiaomi.ad.common.onetrack.OneTrackManager oneTrack = com.xiaomi.ad.common.onetrack.OneTrackManager.getInstance();
        if (oneTrack.oneTrack != null) {
            java.util.Map<String, Object> props = new java.util.HashMap<>();
            props.put("upId", upId);
            props.put("action", action);
            props.put("time", time);
            props.put("extra", extra);
            oneTrack.track(event, props);
        }
    }

    // An ad's event: tracked like the others, with the ad's id.
    public static void trackAdEvent(String upId, com.miui.zeus.mimo.sdk.server.api.BaseAdInfo adInfo, String action,
                                    String event, long time, String extra) {
        trackEvent(upId, action, event, time, (adInfo != null ? adInfo.getId() + " " : "") + extra);
    }
}
