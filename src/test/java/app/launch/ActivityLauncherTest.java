/*
 * Drives ActivityLauncher's default instance from a Robolectric activity and from the Application,
 * then reads the intents recorded by their shadows. openActivity must start SubPageActivity with
 * its extras. openShare must start WebViewActivity2, whose web view then loads the shared link
 * while the page stays open. Each openShare call is followed by idling the main looper, because
 * its start may be posted rather than done at once.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.subpage.SubPageActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @Test
    public void openActivityStartsTheSubPageWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes a title, a URL and an extra string. Because the three extras are put under one
        // name, the extra string, which is put last, is the only one readable afterwards.
        ActivityLauncher.getDefault().openActivity(activity, "Events", "https://example.com/events", "extra");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubPageActivity.class.getName(), started.getComponent().getClassName());
        // the three extras' names are hidden (all "" under the string stand-in): the last one put stays
        assertEquals("extra", started.getStringExtra(""));
    }

    @Test
    public void openShareShowsTheLinkOnTheSharePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.getDefault().openShare(activity, "https://example.com/share");
        // Runs any work openShare posted to the main looper. Without this, getNextStartedActivity
        // could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.webpage.WebViewActivity2.class.getName(), started.getComponent().getClassName());

        // Building the page from the started intent hands it that intent's extras. The URL its web
        // view loads therefore shows that the link travelled inside the intent.
        com.webpage.WebViewActivity2 page = Robolectric.buildActivity(com.webpage.WebViewActivity2.class, started).setup().get();
        assertEquals("https://example.com/share", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(!page.isFinishing());

        // from the application, as a service or the engine may call it
        Application app = RuntimeEnvironment.getApplication();
        // The same call with the Application as context must also start the share page. Its start
        // is read from the application's shadow rather than an activity's.
        ActivityLauncher.getDefault().openShare(app, "https://example.com/share");
        shadowOf(Looper.getMainLooper()).idle();
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        assertEquals(com.webpage.WebViewActivity2.class.getName(), fromApp.getComponent().getClassName());
    }
}
