/*
 * Drives an interstitial video overlay with progress values. It checks the countdown text, when
 * the skip button appears and what dismissing does under two skip modes. The overlay's countdown
 * text is set to a plain TextView so the displayed number can be read.
 */
package ads.video.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interstitial video's skip shows after 5 seconds; skip mode 0 closes the video, others end the ad. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialVideoOverlayTest {

    @Test
    public void skipAfterFiveSecondsAndDismissBySkipMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = "";
        InterstitialVideoView video = new InterstitialVideoView(activity);
        InterstitialVideoOverlay overlay = new InterstitialVideoOverlay(activity, video, ad);
        // the countdown text of the template layout, whose name is hidden
        overlay.countdownText = new TextView(activity);
        List<String> calls = new ArrayList<>();
        overlay.setVideoListener(new InterstitialVideoView.InterstitialVideoListener() {
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoEnd() { calls.add("end"); }
            public void onVideoClosed() { calls.add("closed"); }
            public void onAdClick(View view) { calls.add("click"); }
        });

        // 4000 of 15000 ms played leaves 11000 ms, shown as "11". At 4 s the skip is not shown
        // yet.
        overlay.onVideoProgress(4000, 15000);
        assertEquals("11", overlay.countdownText.getText().toString());
        assertFalse(overlay.shouldShowSkipButton());
        // 5001 ms is past five seconds, so the skip button shows.
        overlay.onVideoProgress(5001, 15000);
        assertTrue(overlay.shouldShowSkipButton());

        overlay.tryDismiss(); // default skip mode 5: the ad ends
        ad.skipMode = 0;
        // Dismissing again after skipMode is set to 0 hides the video and reports closed instead
        // of end.
        overlay.tryDismiss(); // skip mode 0: the video closes
        assertEquals(View.GONE, video.getVisibility());
        // The first dismiss gave "end" and the second gave "closed", in that order.
        assertEquals("[end, closed]", calls.toString());
    }
}
