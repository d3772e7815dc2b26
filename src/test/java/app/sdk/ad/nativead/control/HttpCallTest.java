/*
 * Robolectric tests of HttpCall, reached as NativeAdDispatcher's proxy, showing native ad requests
 * through an EmbeddedAdHost. The host records each container id it is given and adds the view to a
 * FrameLayout set as the activity's content. Each test parses an AdInfo from JSON and registers a
 * VideoAdItem with texts and an icon under the ad's id. It then dispatches the request and runs
 * the main looper, looks the view up by id, and releases it. Finally it checks that the screen is
 * empty and that the id's lookups are cleared. The helpers texts and showsImage walk the view tree
 * to check what is shown.
 */
package app.sdk.ad.nativead.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ad.core.manager.NativeAdDispatcher;
import ads.nativead.layout.BannerAdView;
import ads.nativead.layout.NativeAdJsonView;
import ads.nativead.layout.NativeBlankView;
import ads.video.view.VideoAdItem;
import app.reporting.SdkController;

/**
 * The controller the app reaches through NativeAdDispatcher. Action and open-type names are hidden ("" under the
 * string stand-in), so a request whose action and open type are "" takes the first branch of each choice.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallTest {
    private Activity activity;
    private FrameLayout screen;
    /**
     * Container ids in the order attachView got them; the tests compare it with the request's
     * placement or adType to see which one was used.
     */
    private final List<String> containers = new ArrayList<>();
    private HttpCall controller;

    /**
     * The host both records and attaches, so a view whose parent is the screen must have come
     * through it.
     */
    private final EmbeddedAdHost host = new EmbeddedAdHost() {
        @Override
        public void attachView(View v, String adId) {
            containers.add(adId);
            screen.addView(v);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    };

    @Before
    public void setUp() {
        // Runs before each test so the shared controller has the application before anything is
        // dispatched.
        SdkController.getSharedInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // The tests drive the instance that the dispatcher holds in its proxy field.
        controller = NativeAdDispatcher.getInstance().proxy;
    }

    /**
     * Fails the test at once if the JSON does not parse; otherwise the item is stored in the
     * dispatcher under the id parsed from the JSON, and the parsed request is returned.
     */
    private AdInfo request(String json) {
        AdInfo info = new AdInfo();
        assertTrue(info.parse(json));
        VideoAdItem item = new VideoAdItem(activity, info);
        item.setTitle("Big Sale");
        item.setBody("Install now");
        item.setButtonText("Open");
        // A 300x200 bitmap gives the ad views an image drawable, which showsImage then looks for.
        item.setIcon(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        NativeAdDispatcher.getInstance().putNativeData(info.getId(), item);
        return info;
    }

    /**
     * Depth-first, so texts are added in tree order; String.valueOf turns a null text into "null"
     * rather than throwing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns true as soon as any ImageView in the subtree has a drawable, and false for a tree
     * with none.
     */
    public static boolean showsImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void blankViewIsShownWithTheItemTextsAndReleased() {
        AdInfo info = request("{\"id\":\"71\",\"action\":\"\",\"openType\":\"\",\"placement\":\"bottom\"}");
        assertTrue(controller.dispatchNativeAd(info, host));
        // Runs the work posted to the main looper, including delayed tasks due within 200 ms,
        // before the view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        NativeBlankView view = (NativeBlankView) controller.getBaseNativeViewById(71);
        assertSame(screen, view.getParent());
        // The one container id recorded is the placement "bottom".
        assertEquals(List.of("bottom"), containers);
        List<String> shown = new ArrayList<>();
        texts(view, shown);
        assertTrue(shown.containsAll(List.of("Big Sale", "Install now", "Open")));
        assertTrue(showsImage(view.mediaContainer));

        // Closing must detach the view and forget both the view and the item for id 71.
        view.closeView.performClick();
        assertEquals(0, screen.getChildCount());
        assertNull(controller.getBaseNativeViewById(71));
        assertNull(controller.getNativeDataById(71));
    }

    @Test
    public void otherOpenTypeOfTheEmptyActionGetsTheBannerView() {
        // the banner reads its width, height and margins under one hidden name (""), here 100 each
        AdInfo info = request("{\"id\":\"72\",\"action\":\"\",\"openType\":\"dialog\",\"adType\":\"5\",\"\":\"100\"}");
        assertTrue(controller.dispatchNativeAd(info, host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BannerAdView view = (BannerAdView) controller.getBaseNativeViewById(72);
        assertSame(screen, view.getParent());
        // For this open type the recorded container id is the adType, "5", not a placement.
        assertEquals(List.of("5"), containers);
        assertTrue(showsImage(view.mediaView));
        view.skipButton.performClick();
        assertEquals(0, screen.getChildCount());
        assertNull(controller.getBaseNativeViewById(72));
    }

    @Test
    public void aBannerWithoutItsSizeIsNotShownAndNothingCrashes() {
        // The dispatch result is not checked; the test only requires that no view is added and
        // that nothing throws.
        AdInfo info = request("{\"id\":\"75\",\"action\":\"\",\"openType\":\"dialog\",\"adType\":\"5\"}");
        controller.dispatchNativeAd(info, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(0, screen.getChildCount());
    }

    @Test
    public void unknownActionIsRefusedAndItsItemDropped() {
        AdInfo info = request("{\"id\":\"73\",\"action\":\"popup\",\"openType\":\"\"}");
        // The item is also put into the controller's own store, so the null check below shows that
        // the refused dispatch removed it.
        controller.putNativeData(73, NativeAdDispatcher.getInstance().getNativeDataById(73));
        assertFalse(controller.dispatchNativeAd(info, host));
        assertNull(controller.getNativeDataById(73));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, screen.getChildCount());
    }

    @Test
    public void embeddedAdIsShownAsJsonLaidOutMedia() {
        // the layout config is read under a hidden name (""): an empty config leaves the default frame
        AdInfo info = request("{\"id\":\"74\",\"placement\":\"top\",\"\":\"{}\"}");
        VideoAdItem item = (VideoAdItem) NativeAdDispatcher.getInstance().getNativeDataById(74);
        // No looper run is needed here: the view can be looked up right after openEmbeddedAd
        // returns.
        assertTrue(controller.openEmbeddedAd(item, host));
        NativeAdJsonView view = (NativeAdJsonView) controller.getBaseNativeViewById(74);
        assertSame(screen, view.getParent());
        assertTrue(showsImage(view.mediaContainer));
        // release both detaches the view from the screen and removes it from the controller's
        // lookup.
        view.release();
        assertEquals(0, screen.getChildCount());
        assertNull(controller.getBaseNativeViewById(74));
    }
}
