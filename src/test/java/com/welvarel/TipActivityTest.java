/*
 * Starts TipActivity with an intent carrying a message and checks that the message appears in the
 * c11 TextView. A plain ACTION_DOWN touch must leave the activity running, while an ACTION_OUTSIDE
 * touch must finish it.
 */
package com.welvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jh.gsdts.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    @Test
    public void showsTheMessageAndClosesOnAnOutsideTap() {
        // the extra's name is hidden: "" under the string stand-in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("", "Time for a break");
        TipActivity activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        assertEquals("Time for a break", ((TextView) activity.findViewById(R.id.c11)).getText().toString());

        // obtain takes down time, event time, action, x, y and meta state; both events use time 0
        // at 0,0, so only the action differs.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(activity.isFinishing());
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }
}
