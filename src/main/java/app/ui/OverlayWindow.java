/*
 * Shows a view as a floating panel added directly to the host activity's WindowManager, anchored
 * at bottom centre and raised by yOffset. create sets the view and duration. show finds the
 * activity from the view, adds the view if not attached and, for a positive duration, schedules
 * remove on the main looper; remove takes the view off again. The attached flag keeps repeated
 * calls from adding or removing twice, the WindowManager is cached after first lookup, and
 * failures are logged rather than thrown.
 */
package app.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.ActivityUtils;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import app.device.info2.DeviceInfo;

/**
 * 悬浮窗.
 */
public class OverlayWindow {

    /**
     * Built once per instance; show copies the view's own width and height into it, so sizes from
     * an earlier show remain.
     */
    public final WindowManager.LayoutParams layoutParams = createLayoutParams();
    /**
     * Used as layoutParams.y, which counts up from the bottom edge because gravity includes
     * BOTTOM.
     */
    public int yOffset = DeviceInfo.dpToPx(AppContext.getApplication(), 30.0F);
    public View overlayView;
    public WindowManager windowManager;
    /**
     * the view is attached to window manager or not.
     */
    public boolean attached;
    /**
     * Time in millisecond to display overlay view on screen, if duration<=0 then
     * show view until invoke the method of dismiss.
     */
    public long displayMillis;

    /**
     * Creates an OverlayWindow.
     */
    public static OverlayWindow create(View overlayView, long durationMillis) {
        // No null check on the view here; a null view only shows up as a logged error when show or
        // remove runs.
        OverlayWindow window = new OverlayWindow();
        window.overlayView = overlayView;
        window.displayMillis = durationMillis;
        return window;
    }

    /**
     * Dismiss the OverlayWindow.
     */
    public void remove() {
        if (overlayView == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 11));
            return;
        }
        // The activity comes from the view, so a view not tied to a live activity can be neither
        // added nor removed.
        Activity activity = ActivityUtils.getHostActivity(overlayView);
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 151));
            return;
        }
        WindowManager windowManager = getWindowManager(activity);
        if (windowManager == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 154));
            return;
        }
        // attached is cleared only after removeView succeeds; if removeView throws, the flag stays
        // true and a later remove tries again.
        if (attached) {
            try {
                windowManager.removeView(overlayView);
                attached = false;
            } catch (Exception e) {
                AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 235), e);
            }
        }
    }

    /**
     * Get WindowManager object.
     */
    public final WindowManager getWindowManager(Activity activity) {
        // Cached from the first activity passed in; later calls return the cached manager and do
        // not use their argument.
        if (windowManager == null) {
            windowManager = (WindowManager) activity
                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 46));
        }
        return windowManager;
    }

    /**
     * Show the OverlayWindow.
     */
    public void show() {
        if (overlayView == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 107));
            return;
        }
        Activity activity = ActivityUtils.getHostActivity(overlayView);
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 139));
            return;
        }
        WindowManager windowManager = getWindowManager(activity);
        if (windowManager == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 132));
            return;
        }
        // The flag stops a second addView of a view that is already in the window.
        if (!attached) {
            try {
                ViewGroup.LayoutParams viewLayoutParams = overlayView.getLayoutParams();
                // Without view layout params, the window keeps the WRAP_CONTENT sizes from
                // createLayoutParams, or whatever an earlier show copied in.
                if (viewLayoutParams != null) {
                    layoutParams.width = viewLayoutParams.width;
                    layoutParams.height = viewLayoutParams.height;
                }
                layoutParams.y = yOffset;
                windowManager.addView(overlayView, layoutParams);
                // Set only after addView succeeds, so a failed add leaves the overlay marked
                // detached and a later show can try again.
                attached = true;
            } catch (Exception e) {
                AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 236), e);
            }
        }
        // Each call with a positive displayMillis posts a new delayed remove, even if the view was
        // already attached; no earlier timer is cancelled. Once attached is false, those later
        // removes skip removeView.
        if (displayMillis > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            }, displayMillis);
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE leaves key input with the activity, and NOT_TOUCH_MODAL passes touches
        // outside the overlay to the windows behind it.
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // An application window type tied to the activity, matching the activity-level
        // WindowManager used by show and remove.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // TRANSLUCENT lets transparent pixels of the view show what lies beneath.
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
