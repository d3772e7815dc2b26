/*
 * Finds this process by pid among ActivityManager's running app processes and reports it
 * foreground only at IMPORTANCE_FOREGROUND; a missing service, a null list or no matching entry
 * gives false.
 */
package app.config.store;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Whether this app's process is the one the user sees.
 */
public class ForegroundTracker {

    public static boolean isInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only the exact foreground level counts, so a process at IMPORTANCE_VISIBLE, for
                // example, gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
