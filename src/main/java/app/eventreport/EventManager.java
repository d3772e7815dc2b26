package app.eventreport;

import app.config.store.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event report's hub: once it is ready ({@link #init()}), it tells its report listener, which then
 * loads the event config (see {@code app.config.remote.RemoteConfigLoader#registerReadyCallback}).
 */
public class EventManager {
    public static final String TAG = "EventManager";
    public static EventManager instance;

    public DoneCallback reportListener;
    public final List<ErrorCallback> callbacks = new CopyOnWriteArrayList<>();
    public boolean ready = false;

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void setReportListener(DoneCallback listener) {
        this.reportListener = listener;
    }

    public void addCallback(ErrorCallback callback) {
        callbacks.add(callback);
    }

    /**
     * An event was raised: hands its name to every callback.
     */
    public void onEvent(String event, HashMap<String, String> params) {
        for (ErrorCallback callback : callbacks) {
            callback.onError(event);
        }
    }

    /**
     * The event report is ready: tells the report listener once.
     */
    public void init() {
        if (ready) {
            return;
        }
        ready = true;
        LogUtil.logMessage(TAG, "ready");
        DoneCallback listener = reportListener;
        if (listener != null) {
            listener.onDone();
        }
    }
}
