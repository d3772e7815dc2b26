/*
 * Robolectric test of CountdownActivity for ad request 81. The request is stored in AdManager2's
 * requests in the shown state, and a VideoAdItem is stored in NativeAdDispatcher. The activity is
 * launched with the id as an extra. The test checks that the content is a NativeBlankView and that
 * the bottom shows the title. It checks that the close button stays hidden through 14 s and
 * replaces the countdown by 15 s, and that a click finishes the activity, empties the content,
 * marks the request closed and drops the view manager. forget clears both singletons afterwards.
 */
package com.bradavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ad.core.manager.NativeAdDispatcher;
import ads.nativead.layout.NativeBlankView;
import ads.video.view.VideoAdItem;

@RunWith(RobolectricTestRunner.class)
public class CountdownActivityTest {

    @After
    public void forget() {
        // Both maps belong to singletons that outlive the test, so id 81 is removed to keep it
        // from later tests.
        AdManager2.getInstance3().requests.remove(81);
        NativeAdDispatcher.getInstance().removeNativeData(81);
    }

    @Test
    public void closeButtonAppearsAfterTheCountdownAndClosesTheRequest() {
        AdInfo info = new AdInfo();
        assertTrue(info.parse("{\"id\":\"81\",\"placement\":\"full\"}"));
        // The request starts as shown; closing must move it to STATE_CLOSED.
        info.state = AdInfo.STATE_SHOWN;
        AdManager2.getInstance3().requests.put(81, info);
        VideoAdItem item = new VideoAdItem(RuntimeEnvironment.getApplication(), info);
        item.setTitle("Countdown ad");
        item.setButtonText("Play");
        item.setIcon(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        NativeAdDispatcher.getInstance().putNativeData(81, item);

        // the extra's name is hidden ("" under the string stand-in), as where HttpCall starts this screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountdownActivity.class).putExtra("", 81);
        CountdownActivity activity = Robolectric.buildActivity(CountdownActivity.class, intent).setup().get();

        assertTrue(activity.contentLayout.getChildAt(0) instanceof NativeBlankView);
        // The title is the first child of the first view in the bottom container.
        assertEquals("Countdown ad", ((TextView) ((ViewGroup) activity.bottomContainer.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        assertEquals(View.VISIBLE, activity.countdownView.getVisibility());

        // The close button is still hidden at 14 s and visible one second later, so the countdown
        // ends between 14 and 15 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        assertEquals(View.GONE, activity.countdownView.getVisibility());

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        // Closing also removes the ad view from the content layout before the activity goes.
        assertEquals(0, activity.contentLayout.getChildCount());
        assertEquals(AdInfo.STATE_CLOSED, info.state);
        assertNull(activity.viewManager);
    }
}
