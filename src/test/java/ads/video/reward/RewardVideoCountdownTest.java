/*
 * Feeds progress to a reward video countdown. It checks the seconds left and that skipping is
 * allowed from 30 seconds of play. A bare video view with empty hooks and an empty ad info keeps
 * the test free of real playback.
 */
package ads.video.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import media.player.core.base.view.video.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reward countdown offers the skip only after 30 seconds of video. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoCountdownTest {

    @Test
    public void skipIsOfferedAfterThirtySecondsOfVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The overrides do nothing or return null, so no surface or image view is built.
        BaseVideoView video = new BaseVideoView(activity) {
            public void initViews(Context context) { }
            public TextureVideoView getTextureVideoView() { return null; }
            public ImageView getBackgroundImageView() { return null; }
        };
        video.setAdInfo(new BaseAdInfo());
        RewardVideoCountdown countdown = new RewardVideoCountdown(activity, video);
        // the countdown text of the layout, whose name is hidden
        countdown.countdownText = new TextView(activity);

        // 29000 of 60000 ms played leaves 31000 ms, shown as "31".
        countdown.onVideoProgress(29000, 60000);
        assertEquals("31", countdown.countdownText.getText().toString()); // seconds left (the unit's text is hidden)
        assertFalse(countdown.canSkip());
        assertFalse(countdown.shouldShowSkipButton());

        // Exactly 30000 ms is enough, so the 30-second limit counts as reached.
        countdown.onVideoProgress(30000, 60000);
        assertTrue(countdown.canSkip());
        assertTrue(countdown.shouldShowSkipButton());
    }
}
