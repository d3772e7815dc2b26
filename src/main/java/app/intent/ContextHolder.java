/*
 * Holds process-wide static state: the Context used by IntentLauncher, plus an activity weak
 * reference, two handlers, a ready flag and a label.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public static Context context = null;
    public static WeakReference<Activity> activityRef;
    public static Handler handler;
    public static boolean ready;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String label;
    public static Context getContext() {
        // Throws IllegalStateException instead of returning null, so callers fail as soon as no
        // context has been assigned.
        if (context != null) return context;
        throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 92));
    }
}
