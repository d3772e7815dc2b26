/*
 * Captures and restores an activity's full-screen state as a bit mask. getFullScreenFlags records
 * three independent pairs: compat action bar shown 4 or hidden 8, platform ActionBar shown 1 or
 * hidden 2, and window FLAG_FULLSCREEN clear 16 or set 32. setFullScreenFlags reads the same bits
 * back, so a mask taken from getFullScreenFlags can restore the state after hideActionBar has
 * changed it. getActivity unwraps a Context to its Activity for these methods.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.compat.ActionBarController;
import com.qq.e.comm.plugin.compat.ActivityHelper;

public class FullScreenUtil {
    public FullScreenUtil() {
    }

    @TargetApi(11)
    public static int getFullScreenFlags(Context ctx) {
        int flags = 0;
        ActivityHelper activityHelper = ActivityHelper.obtain(ctx);
        if (activityHelper != null) {
            flags |= isActionBarVisible(activityHelper) ? 4 : 8;
        }

        Activity activity = getActivity(ctx);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                flags |= actionBar.isShowing() ? 1 : 2;
            }

            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params != null) {
                if ((params.flags & 1024) > 0) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }
        }

        return flags;
    }

    @TargetApi(11)
    public static void setFullScreenFlags(Context ctx, int flags) {
        boolean actionBarVisible = false;
        ActivityHelper activityHelper = ActivityHelper.obtain(ctx);
        if (activityHelper != null) {
            if ((flags & 4) > 0) {
                actionBarVisible = true;
                applyActionBarState(activityHelper, actionBarVisible);
            } else if ((flags & 8) > 0) {
                actionBarVisible = false;
                applyActionBarState(activityHelper, actionBarVisible);
            }
        }

        Activity activity = getActivity(ctx);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((flags & 2) > 0) {
                    actionBar.hide();
                } else if ((flags & 1) > 0) {
                    actionBar.show();
                }
            }

            if ((flags & 16) > 0) {
                activity.getWindow().clearFlags(1024);
            } else if ((flags & 32) > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    /**
     * Turns off the show/hide animation before toggling so the bar changes without animating.
     */
    public static void applyActionBarState(ActivityHelper activityHelper, boolean actionBarVisible) {
        ActionBarController actionBarController = activityHelper.getActionBarController();
        if (actionBarController != null) {
            actionBarController.setShowHideAnimationEnabled(false);
            if (actionBarVisible) {
                actionBarController.show();
            } else {
                actionBarController.hide();
            }
        }

    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Reports false when the helper has no ActionBarController.
     */
    public static boolean isActionBarVisible(ActivityHelper activityHelper) {
        ActionBarController actionBarController = activityHelper.getActionBarController();
        return actionBarController == null ? false : actionBarController.isShowing();
    }

    @TargetApi(11)
    public static void hideActionBar(Context ctx) {
        ActivityHelper activityHelper = ActivityHelper.obtain(ctx);
        if (activityHelper != null) {
            applyActionBarState(activityHelper, false);
        }

        Activity activity = getActivity(ctx);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Returns true only when the named class loads and the SDK is 14 or higher. A missing class
     * gives false. isBase64ClassSupported below follows the same rule.
     */
    public static boolean isHexClassSupported() {
        String name = HexDecryptUtils.decrypt(new byte[0], 127);
        boolean result = false;

        try {
            Class.forName(name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                result = true;
            }
        } catch (ClassNotFoundException e) {
        }

        return result;
    }

    public static boolean isBase64ClassSupported() {
        String name = Base64DecryptUtils.decrypt(new byte[0], 22);
        boolean result = false;

        try {
            Class.forName(name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                result = true;
            }
        } catch (ClassNotFoundException e) {
        }

        return result;
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until it reaches an Activity. Returns
     * null for a null context or a non-wrapper context that is not an Activity.
     */
    public static Activity getActivity(Context context) {
        while(true) {
            if (context != null) {
                if (!(context instanceof Activity)) {
                    if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper)context).getBaseContext();
                        continue;
                    }

                    return null;
                }

                return (Activity)context;
            }

            return null;
        }
    }
}
