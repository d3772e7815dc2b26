/*
 * Checks that StaticAdRenderer.render reports failure to the caller's SplashAdListener when there
 * is no ad and when the ad has no image. A null BaseAdInfo must give "failed 3001", then a new,
 * empty BaseAdInfo "failed 3000", as strings recorded in order by
 * SplashAdControllerTest.recording.
 */
package sdk.ads.core.internal.common.splash.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.interstitial.view.AppContext;
import ads.splash.controller.SplashAdControllerTest;

@RunWith(RobolectricTestRunner.class)
public class StaticAdRendererTest {

    @Before
    public void setUp() {
        // AppContext.appContext is static and shared between tests; it is filled only when empty,
        // so a value set earlier is kept.
        if (AppContext.appContext == null) {
            AppContext.appContext = RuntimeEnvironment.getApplication();
        }
    }

    @Test
    public void renderWithoutAdOrImageTellsTheCallersListener() {
        List<String> calls = new ArrayList<>();
        SplashAd.SplashAdListener listener = SplashAdControllerTest.recording(calls);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new StaticAdRenderer().render(null, new FrameLayout(activity), listener);
        new StaticAdRenderer().render(new BaseAdInfo(), new FrameLayout(activity), listener);

        assertEquals(Arrays.asList("failed 3001", "failed 3000"), calls);
    }
}
