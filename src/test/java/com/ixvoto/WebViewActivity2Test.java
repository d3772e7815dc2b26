/*
 * Tests WebViewActivity2 in this package. It covers the intent URL being loaded and shown as the
 * title, JsBridge.giveReward setting the activity result, and ViewClient errors showing an error
 * layout whose retry view reloads. It also covers DownloadHandler asking through a dialog before
 * downloading. Each test builds the activity with a single string extra and reaches the inner
 * classes through activity.new, so they act on that activity's fields.
 */
package com.ixvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jh.gsdts.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.download.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivity2Test {

    @Test
    public void loadsThePageAndGiveRewardSetsTheResult() {
        // url, title and type extras all have hidden names ("" under the string stand-in): one extra fills all three
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class).putExtra("", "https://example.com/a");
        // setup() drives create, start and resume, so the page load and layout are done before the
        // asserts.
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        assertEquals("https://example.com/a", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("https://example.com/a", ((TextView) activity.findViewById(R.id.nmt)).getText().toString());
        // A successful load leaves the error layout hidden.
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        // with a title the close button goes
        assertNull(activity.findViewById(R.id.rn3));

        // The reward amount goes in as a string and is expected back unchanged as a result extra,
        // with result code 2.
        activity.new JsBridge().giveReward("10");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2, shadow.getResultCode());
        assertEquals("10", shadow.getResultIntent().getStringExtra(""));
    }

    @Test
    public void failedPageShowsRetryWhichReloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class).putExtra("", "https://example.com/b");
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        // Calls the error callback directly, as the WebView would on a failed load; -2 is the
        // value of WebViewClient.ERROR_HOST_LOOKUP.
        activity.new ViewClient().onReceivedError(activity.webView, -2, "offline", "https://example.com/b");
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        // performClick runs the retry view's click listener synchronously.
        activity.retryView.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        // The reload must go to the same URL that failed.
        assertEquals("https://example.com/b", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadAsksFirstAndCancelLeavesItAlone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class).putExtra("", "https://example.com/c");
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        WebViewActivity2.DownloadHandler downloads = activity.new DownloadHandler();
        downloads.onDownloadStart("https://example.com/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        downloads.onDownloadStart("https://example.com/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        // Two starts in a row show only one dialog, so a request made while the confirmation is
        // open does not open a second one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted to the main looper, including the dismissal handling, before the
        // handler's dialog field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(downloads.dialog);
        // Cancelling must not start the download service.
        assertNull(DownloadService.instance);

        // asked again, then dismissed with the back key: the next download asks once more
        downloads.onDownloadStart("https://example.com/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        // Dismisses the third prompt through the dialog's back handling rather than a button.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart("https://example.com/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        // Three dialogs in all: the one for the first pair of starts, the one dismissed with back,
        // and the one for the last start.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
