/*
 * Makes an activity follow the device's physical orientation among portrait, landscape and reverse
 * landscape, and lets the user flip it by hand. The sensor listener is built in the constructor
 * but receives nothing until setEnabled(true), and each reading is ignored unless the system
 * auto-rotate setting is on. currentState records the applied orientation as 0, 1 or 2.
 * lockedByUser, set by toggleOrientation, keeps sensor readings from undoing a manual choice until
 * the device is physically turned to match it. After release the activity is no longer touched.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class AutoRotateController {
    public OrientationEventListener orientationListener;
    public int currentState;
    public int pendingState;
    public boolean enabled;
    public boolean lockedByUser;
    /**
     * Held weakly so this controller does not keep a finished activity alive; every use checks
     * get() for null.
     */
    public WeakReference<Activity> activityRef;
    public boolean portraitTransition;
    public boolean landscapeTransition;
    public OrientationCallback callback;

    public AutoRotateController(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The application context is passed so the listener itself is not built on the activity.
        initListener(activity.getApplicationContext());
    }

    private void initListener(final Context context) {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Re-read on every callback, so turning system auto-rotate off takes effect at
                    // once; a missing setting counts as off.
                    boolean autoRotate = (Settings.System.getInt(context.getContentResolver(),
                            HexDecryptUtils.decrypt(new byte[]{}, 181), 0) == 1);
                    if (!autoRotate) {
                        return;
                    }
                    // Angles near 0 count as upright. Readings of 31–60, 120–239 and 301–329, plus
                    // the -1 sent when the device lies flat, fall to the final else and change
                    // nothing, so small wobbles do not flip the screen.
                    if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                        if (lockedByUser) {
                            // While a manual choice is locked, an upright reading never rotates;
                            // it only releases the lock, and only when portrait is already showing
                            // or landscapeTransition was set by an earlier landscape release.
                            if (currentState <= 0 || landscapeTransition) {
                                portraitTransition = true;
                                lockedByUser = false;
                                currentState = 0;
                            }
                            return;
                        } else if (currentState <= 0) {
                            return;
                        } else {
                            pendingState = 1;
                        }
                        if (callback != null) {
                            callback.onPortrait();
                        }
                        // The callback fires even if the activity is gone, but currentState
                        // changes only when the orientation request is actually made, so a later
                        // reading tries again.
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo
                                    .SCREEN_ORIENTATION_PORTRAIT);
                            currentState = 0;
                        }
                    } else if (orientation >= 240 && orientation <= 300) {
                        if (lockedByUser) {
                            boolean shouldCancelTransition = currentState == 1 || portraitTransition;
                            if (shouldCancelTransition) {
                                landscapeTransition = true;
                                lockedByUser = false;
                                currentState = 1;
                            }
                            return;
                        } else if (currentState == 1) {
                            return;
                        } else {
                            pendingState = 0;
                        }
                        if (callback != null) {
                            callback.onLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo
                                    .SCREEN_ORIENTATION_LANDSCAPE);
                            currentState = 1;
                        }
                    } else if (orientation > 60 && orientation < 120) {
                        if (lockedByUser) {
                            if (currentState == 2 || portraitTransition) {
                                landscapeTransition = true;
                                lockedByUser = false;
                                currentState = 2;
                            }
                            return;
                        } else if (currentState == 2) {
                            return;
                        } else {
                            pendingState = 0;
                        }
                        if (callback != null) {
                            callback.onReverseLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo
                                    .SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            currentState = 2;
                        }
                    } else {
                        return;
                    }
                    // Reached only after a rotation was requested or attempted, so any lock is
                    // cleared.
                    lockedByUser = false;
                }
            };
        }
    }

    /**
     * Disables the listener and drops the activity reference; afterwards toggleOrientation only
     * logs, and the listener branches skip the orientation request.
     */
    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be called with true before any sensor reading arrives, because the constructor does not
     * enable the listener.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * State 0 goes to landscape, while states 1 and 2 both go to portrait. The transition flag for
     * the new direction is cleared, so only a later sensor reading can set it again.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 212));
            return;
        }
        lockedByUser = true;
        if (currentState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                currentState = 1;
                landscapeTransition = false;
            }
        } else if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (callback != null) {
                callback.onPortrait();
            }
            currentState = 0;
            portraitTransition = false;
        }
    }


    public interface OrientationCallback {
        void onPortrait();

        void onLandscape();

        void onReverseLandscape();
    }

}
