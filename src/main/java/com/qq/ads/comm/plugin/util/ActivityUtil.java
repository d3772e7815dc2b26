/*
 * Finds the Activity behind a View or Context, checks whether an Activity is still usable, and
 * reads two global switches through the AppContext singleton. findActivityFromView first unwraps
 * the root view's Context with findActivity, which follows the ContextWrapper chain through
 * getBaseContext until it meets an Activity or a non-wrapper. Only if that fails does it fall back
 * to findActivityInGroup, a depth-first search of the child views. bringTaskToFront and
 * isGlobalSettingEnabled both need AppContext to already hold a Context and a config.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

import java.util.List;

public class ActivityUtil {


    /**
     * Starts from the root view, so any view in the same window resolves to the same answer. A
     * null view or root gives null.
     */
    public static Activity findActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        Context context = rootView.getContext();
        Activity activity = findActivity(context);
        if (activity != null) {
            return activity;
        }
        // Children may carry a different Context from the root, so the tree is searched only after
        // the root's own Context fails.
        if (rootView instanceof ViewGroup) {
            return findActivityInGroup((ViewGroup)rootView);
        }
        return null;
    }

    /**
     * Pre-order depth-first search: each child's Context is checked before its own children are
     * searched, and the first Activity found is returned. Recursion depth equals how deeply the
     * views are nested.
     */
    public static Activity findActivityInGroup(ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        Activity activity;
        for (int sums = parent.getChildCount(),
                        i = 0; i < sums; i++) {
            View child = parent.getChildAt(i);
            if (child != null) {
                Context context = child.getContext();
                activity = findActivity(context);
                if (activity != null) {
                    return activity;
                }
                if (child instanceof ViewGroup) {
                    activity = findActivityInGroup((ViewGroup)child);
                    if (activity != null) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The recursion ends at null or at the first Context that is not a ContextWrapper, and returns
     * null there. An Activity is itself a ContextWrapper, so it passes the first check and is
     * caught by the second.
     */
    public static Activity findActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity)context;
        }
        return findActivity(((ContextWrapper)context).getBaseContext());
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older devices rely on isFinishing
        // alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing();
        }
        return (!activity.isFinishing() && !activity.isDestroyed());
    }

    @SuppressLint({ "MissingPermission" })
    public static void bringTaskToFront() {
        // The config default is 1, so a missing key leaves the feature on. Only an explicit 0
        // turns it off.
        if (AppContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 214),
                1) == 0) {
            return;
        }
        try {
            Context context = AppContext.getInstance().getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the permission is checked at runtime. If it is not granted, the
                // method returns before touching ActivityManager.
                int flag = context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 61));
                if (flag != PackageManager.PERMISSION_GRANTED)
                    return;
            }
            ActivityManager activityManager = (ActivityManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 59));
            // At most 20 running tasks are examined.
            List<ActivityManager.RunningTaskInfo> appTaskInfos = activityManager.getRunningTasks(20);
            if (appTaskInfos == null) {
                return;
            }
            String pkgName = context.getPackageName();
            for (ActivityManager.RunningTaskInfo taskInfo : appTaskInfos) {
                // The loop breaks after the first task whose top activity belongs to this package,
                // so at most one task is moved. Any exception in the whole sequence is logged and
                // swallowed.
                if (pkgName.equals(taskInfo.topActivity.getPackageName())) {
                    int taskId = taskInfo.id;
                    activityManager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 188),
                       e);
        }
    }

    public static boolean isGlobalSettingEnabled() {
        Context context = AppContext.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The global setting must equal exactly 1. A missing setting defaults to 0 and so
            // yields false, as does any device below API 17.
            return (1 == Settings.Global.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 71), 0));
        }
        return false;
    }
}
