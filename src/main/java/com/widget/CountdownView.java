/*
 * A TextView that counts down from a given number to 0 over timeLength ms. setTimeLength must be
 * called before start, and each start cancels the previous timer.
 */
package com.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件：在 timeLength 毫秒内从 count 数到 0，显示剩余的数
 */
public class CountdownView extends TextView {
    public long timeLength;
    public CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public void start(final long count) {
        if (timer != null) {
            // Cancelling first keeps an older timer from overwriting the text of the new
            // countdown.
            timer.cancel();
        }
        setText(String.valueOf(count));
        // When timeLength is unset (0) or count is not positive, the starting number simply stays
        // on screen.
        if (timeLength <= 0 || count <= 0) {
            return;
        }
        final long step = timeLength / count;
        timer = new CountDownTimer(timeLength, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining steps up: with timeLength 5000 and count 5, step is 1000,
                // so 4,999 ms left shows 5 and 3,200 ms left shows 4.
                setText(String.valueOf((millisUntilFinished + step - 1) / step));
            }

            @Override
            public void onFinish() {
                setText(String.valueOf(0));
            }
        };
        timer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer updates a view that has left the window.
        if (timer != null) {
            timer.cancel();
        }
    }
}
