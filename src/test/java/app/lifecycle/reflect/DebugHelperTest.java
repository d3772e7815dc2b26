/*
 * Checks that DebugHelper shows nothing until an activity is attached, and afterwards shows an
 * alert dialog on that activity whose message contains the app's package name.
 */
package app.lifecycle.reflect;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugHelperTest {

    @Test
    public void showsTheBuildDetailsOnTheAttachedActivity() {
        DebugHelper helper = new DebugHelper();
        helper.showDebugDialog();
        // With no activity attached, showDebugDialog must return without creating any alert
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.attach(activity);
        helper.showDebugDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // String.valueOf turns a null message into "null", so a missing message fails the contains
        // check instead of throwing.
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()).contains(activity.getPackageName()));
    }
}
