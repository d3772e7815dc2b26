package analytics.session;

import android.content.Context;

import com.report.EventReporter;

import app.config.store.LogUtil;

import java.util.Map;

/**
 * The analytics back end's session: holds the application context, loads the back end's config
 * ({@link RemoteConfig#loadConfig()}) and reports its events through the app's event reporting.
 */
public class SessionManager {
    public static final String TAG = "SessionManager";
    public static SessionManager instance;

    public Context appContext;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.sdk.analytics.device.DeviceInfo.getInstance().loadDeviceInfo();
        RemoteConfig.getInstance().loadConfig();
    }

    public void report(String eventId, Map<String, Object> attributes) {
        LogUtil.logMessage(TAG, "report " + eventId + " " + attributes);
        EventReporter.trackEventMap(eventId, attributes);
    }

    /**
     * The app's version name, or "" without a context.
     */
    public String getSessionState() {
        if (appContext == null) {
            return "";
        }
        try {
            String name = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Throwable t) {
            return "";
        }
    }
}
