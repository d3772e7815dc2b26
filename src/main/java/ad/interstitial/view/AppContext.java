/*
 * Holds process-wide SDK state: the application Context, a main Handler, a lazily created
 * background Handler, debug, log and SDK-enabled flags, and a random device UUID. init must run
 * before getContext, getApplication or getBackgroundHandler, because each of them calls
 * checkInitialized, which throws IllegalStateException while appContext is null. Setting the debug
 * flag also passes the value to AppLog, BroadcastSender and LandingPageSDK. Setting the log flag
 * passes it to BroadcastSender.
 */
package ad.interstitial.view;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import app.analytics2.BroadcastSender;
import app.device.info2.DeviceInfo;
import app.startup.tasks.InitTaskManager;

import java.util.UUID;

public final class AppContext {
    public static Context appContext;
    public static Handler backgroundHandler;
    /**
     * Bound to the main Looper when the class loads, so a Runnable posted from any thread runs on
     * the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean debugMode;
    public static boolean logEnabled;
    public static boolean sdkEnabled = true;
    public static String deviceUuid;

    public static Handler getBackgroundHandler() {
        checkInitialized();
        // Double-checked locking: only the first caller inside the lock creates and starts the
        // HandlerThread, and later callers get the cached Handler without locking.
        if (backgroundHandler == null) {
            synchronized (AppContext.class) {
                if (backgroundHandler == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 31));
                    sb.append(appContext.getPackageName());
                    HandlerThread backgroundThread = new HandlerThread(sb.toString());
                    // The thread has just been constructed, so isAlive is false and start runs.
                    // getLooper then blocks until the new thread has prepared its Looper.
                    if (!backgroundThread.isAlive()) {
                        backgroundThread.start();
                    }
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static void init(Context context) {
        // The first call wins, and later calls with another Context keep the stored one. A Context
        // that is not an Application is first converted through DeviceInfo.getAppContext.
        if (appContext == null) {
            appContext = !(context instanceof Application) ? DeviceInfo.getAppContext(context) : context;
        }
        // Generated once per process and never persisted, so the value changes on every restart.
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = UUID.randomUUID().toString();
        }
        // InitTaskManager.runAll runs on every init call while the stored context is an
        // Application, not only on the first call.
        if (appContext instanceof Application) {
            InitTaskManager.runAll((Application) appContext);
        }
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        AppLog.setDebugEnabled(enabled);
        BroadcastSender.sendDisabledBroadcast(enabled);
        LandingPageSDK.setDebugOn(enabled);
    }

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        BroadcastSender.sendEnabledBroadcast(enabled);
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    public static Context getContext() {
        checkInitialized();
        return appContext;
    }

    public static String getDeviceUuid() {
        return deviceUuid;
    }

    public static Application getApplication() {
        checkInitialized();
        // Casts the stored context directly when it is an Application, and otherwise casts its
        // application context.
        return (Application) (!(appContext instanceof Application) ? appContext.getApplicationContext() : appContext);
    }
}
