/*
 * Checks that showing ActivateStyleADialog a second time closes the dialog from the first show and
 * leaves only the new one open. The popup draws on SdkController.instance.currentActivity and
 * AppContext.appContext. The test points both at a Robolectric activity and the application, then
 * restores the old values in finally so later tests see them unchanged.
 */
package app.activate.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.interstitial.view.AppContext;
import app.ad.download.DownloadRecord;
import app.reporting.SdkController;

@RunWith(RobolectricTestRunner.class)
public class ActivateStyleADialogTest {

    @Test
    public void aSecondShowClosesTheFirstPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Activity before = SdkController.instance.currentActivity;
        android.content.Context beforeContext = AppContext.appContext;
        SdkController.instance.currentActivity = activity;
        AppContext.appContext = RuntimeEnvironment.getApplication();
        try {
            ActivateStyleADialog popup = new ActivateStyleADialog();
            popup.show(new DownloadRecord(), null);
            // Kept before the second show, because popup.dialog is replaced by then.
            Dialog first = popup.dialog;
            popup.show(new DownloadRecord(), null);
            assertFalse(first.isShowing());
            assertTrue(popup.dialog.isShowing());
            popup.dismiss();
        } finally {
            SdkController.instance.currentActivity = before;
            AppContext.appContext = beforeContext;
        }
    }
}
