package sdk.ads.core.internal.common.monitor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import ad.interstitial.view.TimeConstants;

/**
 * Exposure timer of an ad's action button: once started it checks every 100 ms whether its target view is on
 * screen; when it is, it plays a short pulse on the view. Repeating timers pulse again every 3 s while the view
 * stays on screen, the others stop after the first pulse.
 */
public class ExposureMonitor implements Runnable {
    public static final int CHECK_INTERVAL_MS = TimeConstants.ONE_SECOND_MS / 10;
    public static final int REPEAT_INTERVAL_MS = TimeConstants.ONE_SECOND_MS * 3;
    public static final int PULSE_DURATION_MS = TimeConstants.ONE_SECOND_MS / 2;

    public final boolean repeat;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View targetView;
    public boolean running;
    public int pulseCount;

    public ExposureMonitor(boolean repeat) {
        this.repeat = repeat;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void start() {
        if (running || targetView == null) {
            return;
        }
        running = true;
        handler.post(this);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
        if (targetView != null) {
            targetView.clearAnimation();
        }
    }

    public boolean isMonitoring() {
        return running;
    }

    public final boolean isOnScreen(View view) {
        if (view == null || !view.isShown() || !view.isAttachedToWindow()) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        if (!isOnScreen(targetView)) {
            handler.postDelayed(this, CHECK_INTERVAL_MS);
            return;
        }
        pulse(targetView);
        pulseCount++;
        if (repeat) {
            handler.postDelayed(this, REPEAT_INTERVAL_MS);
        } else {
            running = false;
        }
    }

    public void pulse(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(PULSE_DURATION_MS / 2);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        view.startAnimation(animation);
    }
}
