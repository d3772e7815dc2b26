package app.heartbeat;

import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;

import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;

import java.util.HashMap;

/**
 * Started while the tracking SDK has no device id: once a minute it tells the tracking SDK the app is still running
 * (a "heartbeat" event with the beat count and the seconds since it started), until the SDK has an id.
 */
public class HeartbeatReporter {
    public static final String TAG = "HeartbeatReporter";
    public static final String EVENT = "heartbeat";
    public static final long INTERVAL_MILLIS = 60 * 1000L;

    public boolean running = false;
    public long startTime;
    public int beats = 0;

    public final Runnable beat = new Runnable() {
        @Override
        public void run() {
            HeartbeatReporter.this.beat();
        }
    };

    public void startReporting() {
        if (running) {
            return;
        }
        running = true;
        startTime = System.currentTimeMillis();
        MainThreadUtils.postDelayed2(beat, INTERVAL_MILLIS);
    }

    public void beat() {
        if (!TextUtils.isEmpty(Tracking.getDeviceId())) {
            running = false;
            LogUtil.logMessage(TAG, "tracking id present, stopped after " + beats + " beats");
            return;
        }
        beats++;
        HashMap<String, String> params = new HashMap<>();
        params.put("beat", "" + beats);
        params.put("seconds", "" + (System.currentTimeMillis() - startTime) / 1000);
        Tracking.setEvent(EVENT, params);
        MainThreadUtils.postDelayed2(beat, INTERVAL_MILLIS);
    }
}
