/*
 * Keeps a weak reference to the most recently attached activity. On request it shows an OK-only
 * alert on that activity listing the package, version, manufacturer, model and Android release. If
 * no activity is attached, or it has been collected or is finishing, nothing is shown.
 */
package app.lifecycle.reflect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jh.gsdts.mig.R;

import java.lang.ref.WeakReference;

/**
 * The game activity's debug helper: {@link #attach} remembers the activity, {@link #showDebugDialog} shows the app's
 * and the device's build details on it.
 */
public class DebugHelper {
    public static DebugHelper instance;
    /**
     * A weak reference, so this helper does not keep the activity alive after it is destroyed.
     */
    public WeakReference<Activity> activityRef;

    public static synchronized DebugHelper getInstance() {
        if (instance == null) {
            instance = new DebugHelper();
        }
        return instance;
    }

    /**
     * Each call replaces the previously attached activity.
     */
    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.screens_debug_title)
                .setMessage(getDebugInfo(activity))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Builds lines such as "package: p", "version: 1.2 (12)", "device: maker model" and "android:
     * 13 (33)". If the package lookup fails, the version line is left out.
     */
    public String getDebugInfo(Activity activity) {
        StringBuilder info = new StringBuilder();
        info.append("package: ").append(activity.getPackageName());
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            info.append("\nversion: ").append(packageInfo.versionName).append(" (").append(packageInfo.versionCode).append(')');
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.append("\ndevice: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        info.append("\nandroid: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(')');
        return info.toString();
    }
}
