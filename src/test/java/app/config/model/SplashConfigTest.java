/*
 * Checks two views built by the SplashConfig singleton. The portrait splash view loads drawable
 * c12 into the image with id eow. showDialog puts the given text in view wop, and the dialog
 * closes when view ftj is clicked.
 */
package app.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.gsdts.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {

    @Test
    public void splashViewShowsTheImageForAPortraitScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // false selects the portrait screen, as the test's name states.
        View root = SplashConfig.getInstance().getSplashView(activity, false);
        ImageView image = root.findViewById(R.id.eow);
        // getCreatedFromResId reports which drawable resource Robolectric built the image from.
        assertEquals(R.drawable.c12, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void textDialogShowsItsTextUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashConfig.getInstance().showDialog(activity, "age tip text");
        // The dialog is taken from Robolectric's record of the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("age tip text", ((TextView) dialog.findViewById(R.id.wop)).getText().toString());
        dialog.findViewById(R.id.ftj).performClick();
        assertFalse(dialog.isShowing());
    }
}
