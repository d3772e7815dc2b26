package app.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.launcher.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {

    @Test
    public void openUrlOpensTheLandingPage() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.context = app;
        // as on a device: an activity the manifest does not declare is not found
        shadowOf(app).checkActivities(true);
        // the in-app prefixes are hidden ("" under the string stand-in), so every link takes the in-app page
        assertTrue(IntentLauncher.openUrl("https://example.com/a", true, 3));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // its three extras share the hidden name "": the last one put (the int) stays, so the page's URL is lost here
        assertEquals(3, started.getIntExtra("", 0));
        ViewGroup page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get().findViewById(android.R.id.content);
        assertTrue(page.getChildAt(0) instanceof WebView);
        assertFalse(IntentLauncher.openUrl("", true, 3));
    }

    @Test
    public void isValidUrlRefusesWhileTheAllowedSchemeAndDomainsAreHidden() {
        assertFalse(IntentLauncher.isValidUrl("https://www.example.com/path"));
        assertFalse(IntentLauncher.isValidUrl("not a url"));
        assertFalse(IntentLauncher.isValidUrl(null));
    }

    @Test
    public void launchAppStartsAnInstalledAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppLauncher.launchApp(app, app.getPackageName()));
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(AppLauncher.launchApp(app, "com.example.not.installed"));
    }
}
