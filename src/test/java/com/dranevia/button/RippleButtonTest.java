/*
 * Checks that the text view inside a RippleButton is sized at 9 dp. The test runs under the xhdpi
 * qualifier and compares getTextSize, which is in pixels, with 9 times the display density.
 */
package com.dranevia.button;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.jh.gsdts.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RippleButtonTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void theButtonTextIsNineDpOnADenseScreen() {
        Context context = RuntimeEnvironment.getApplication();
        TextView text = new RippleButton(context).findViewById(R.id.egl);

        // At xhdpi the density is 2.0, so about 18 px is expected; the 1 px delta absorbs
        // rounding.
        assertEquals(9 * context.getResources().getDisplayMetrics().density, text.getTextSize(), 1f);
    }
}
