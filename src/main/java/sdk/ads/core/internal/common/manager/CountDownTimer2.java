/*
 * Repeats a task on the main looper: start(500, 1000, t) runs t at about 500, 1500 and 2500 ms,
 * until cancel.
 */
package sdk.ads.core.internal.common.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的定时器：延迟 delay 毫秒后每隔 period 毫秒执行一次任务，直到 cancel
 */
public class CountDownTimer2 {

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tickTask;

    public void start(long delay, final long period, final Runnable task) {
        // A second start replaces the running schedule instead of adding another.
        cancel();
        tickTask = new Runnable() {
            @Override
            public void run() {
                task.run();
                // The next run is timed from the end of this one.
                handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(tickTask, delay);
    }

    public void cancel() {
        if (tickTask != null) {
            handler.removeCallbacks(tickTask);
            tickTask = null;
        }
    }
}
