/*
 * Builds four native ad views from the same item and runs each through one cycle: bind to a host
 * that adds it to the screen, check its visible texts and image, then release it. The release must
 * remove the view and call its close listener. The screen must be empty again after each release,
 * so each view starts the cycle alone on the screen.
 */
package ads.nativead.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ad.view.AbstractAdView;
import ads.video.view.VideoAdItem;
import app.sdk.ad.nativead.control.HttpCallTest;

/**
 * The views HttpCall picks under open-type names that are hidden ("" under the string stand-in, so its first
 * branch always wins): each is bound to a host, shows the item, and on release leaves its container and says so.
 * AdPopupView and ClickUtils (NativeGridView) stop at their window-service name and NativeSplashView at its button
 * colours, all hidden, so they are not built here.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeViewsTest {

    /**
     * Depth-first walk that collects the text of every visible TextView, including subclasses such
     * as Button. Only the view's own visibility is checked, so a visible TextView inside a hidden
     * parent is still collected.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void eachViewShowsTheItemAndLeavesOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // The host adds each view straight to the screen and ignores the ad id.
        EmbeddedAdHost host = new EmbeddedAdHost() {
            @Override
            public void attachView(View v, String adId) {
                screen.addView(v);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        List<Function<VideoAdItem, AbstractAdView>> views = List.of(
                item -> new AdBannerView(activity, item),
                item -> new NativeGifAdView(activity, item),
                item -> new NativeAdView2(activity, item),
                item -> new adsdk.core.ads.nativead.layout.NativeAdView(activity, item));
        // One list per factory, in the same order. containsAll ignores order, and an empty list,
        // used for the GIF view, requires no text.
        List<List<String>> expected = List.of(
                List.of("Install now", "Open"), List.of(), List.of("Big Sale", "Install now", "Open"),
                List.of("Open", "Install now"));

        for (int i = 0; i < views.size(); i++) {
            AdInfo info = new AdInfo();
            // parse must succeed. The ids run 90 to 93, one for each view.
            assertTrue(info.parse("{\"id\":\"" + (90 + i) + "\",\"adType\":\"7\"}"));
            VideoAdItem item = new VideoAdItem(activity, info);
            item.setTitle("Big Sale");
            item.setBody("Install now");
            item.setButtonText("Open");
            item.setIcon(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
            AbstractAdView view = views.get(i).apply(item);
            boolean[] closed = new boolean[1];
            // A one-element array lets the lambda record the close.
            view.setOnCloseListener(() -> closed[0] = true);

            view.bindAd(host);
            // bindAd must go through the host, so the view's parent is the screen. The class name
            // in the message shows which view failed.
            assertSame(view.getClass().getName(), screen, view.getParent());
            List<String> shown = new ArrayList<>();
            texts(view, shown);
            // The message lists the texts that were found, so a failure shows what the view
            // displayed.
            assertTrue(view.getClass().getName() + " " + shown, shown.containsAll(expected.get(i)));
            assertTrue(view.getClass().getName(), HttpCallTest.showsImage(view));

            view.release();
            // Released views must leave the screen, so it is empty before the next view is bound.
            assertEquals(0, screen.getChildCount());
            assertTrue(closed[0]);
        }
    }
}
