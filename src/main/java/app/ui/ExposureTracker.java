/*
 * Polls a view on a Handler and reports one ad impression through listener.onAdShow. The view must
 * stay attached, in a visible window and at least half its measured height on screen for
 * exposureDuration. run must be posted to the handler once to start; each pass then reposts itself
 * a tenth of ONE_SECOND_MS later. On success it removes pending callbacks and sets exposed, so
 * later runs return at once.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.view.View;

import ad.interstitial.view.TimeConstants;

public class ExposureTracker implements Runnable {
    public Handler handler;
    public View trackedView;
    public ExposureListener listener;
    /**
     * Half of TimeConstants.ONE_SECOND_MS; the visible streak must last this long before an
     * exposure is reported.
     */
    public final int exposureDuration = TimeConstants.ONE_SECOND_MS / 2;

    public long firstVisibleTime = 0;
    public boolean exposed = false;

    public ExposureTracker(Handler handler, View trackedView, ExposureListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.trackedView = trackedView;
    }

    /**
     * Before KITKAT isAttachedToWindow is unavailable, so a non-null window token stands in for
     * attachment.
     */
    public final boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return !(view.getWindowToken() == null);
        }
    }

    /**
     * Returns true only when the view is attached, its window is VISIBLE and getGlobalVisibleRect
     * reports an on-screen part. Both measured sizes must also be positive, and the visible height
     * must be at least visibility times the measured height. For example, a measured height of 400
     * with 0.5 needs 200 visible rows; width is only checked for being positive.
     */
    public final boolean isObscured(View view, double visibility) {
        if (view == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else {
            if (view.getWindowVisibility() != View.VISIBLE || !isAttached(view)) {
                return false;
            }
        }

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }

        int totalHeight = view.getMeasuredHeight();
        int totalWidth = view.getMeasuredWidth();
        int visibleHeight = rect.bottom - rect.top;

        if (totalHeight > 0 && totalWidth > 0 && visibleHeight >= totalHeight * visibility) {
            return true;
        } else {
            return false;
        }
    }

    public interface ExposureListener {
        public void onAdShow();
    }

    public final void notifyExposed() {
        listener.onAdShow();
    }

    @Override
    public void run() {
        if (exposed) {
            return;
        }

        // Early return condition: check if trackedView is null
        if (trackedView == null) {
            // A missing view clears the streak and does not repost, so polling stops until run is
            // posted again.
            firstVisibleTime = 0;
            return;
        }

        // Check if trackedView is visible and its height is at least half of totalHeight
        if (isObscured(trackedView, 0.5)) {
            long now = System.currentTimeMillis();
            // Only the first visible pass of a streak stamps its start time; later passes measure
            // from it.
            if (firstVisibleTime == 0) {
                firstVisibleTime = now;
            }
            // Uses TimeConstants.isTimeExpired with exposureDuration to decide whether the streak
            // has lasted long enough.
            if (TimeConstants.isTimeExpired(firstVisibleTime, exposureDuration)) {
                handler.removeCallbacks(this);
                exposed = true;
                notifyExposed();
            } else {
                handler.postDelayed(this, TimeConstants.ONE_SECOND_MS / 10);
            }
        } else {
            // Losing visibility keeps polling but resets the streak, so the visible time must be
            // continuous.
            handler.postDelayed(this, TimeConstants.ONE_SECOND_MS / 10);
            firstVisibleTime = 0;
            exposed = false;
        }
    }
}
