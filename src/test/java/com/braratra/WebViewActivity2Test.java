/*
 * Checks that WebViewActivity2 loads the URL from its launch intent and reports page visibility to
 * the listener in the static ModuleRegistry.visibilityListener field. The test puts a recording
 * listener in that field and then drives JsInterface.showDescription and the activity's pause and
 * resume through a Robolectric controller. It then compares the recorded sequence of booleans. The
 * original listener is captured when the test instance is built and put back after each test.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.VisibilityListener;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivity2Test {
    /**
     * Read when the test instance is constructed, before the test body replaces the static
     * listener.
     */
    private final VisibilityListener registered = ModuleRegistry.visibilityListener;

    @After
    public void restore() {
        // The listener field is static, so without this a recording listener would stay in place
        // for every later test in the same JVM.
        ModuleRegistry.visibilityListener = registered;
    }

    @Test
    public void pageDescriptionReachesTheVisibilityListener() {
        final List<Boolean> seen = new ArrayList<>();
        ModuleRegistry.visibilityListener = new VisibilityListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                // Appends in call order, so the final list is the exact sequence of visibility
                // reports.
                seen.add(visible);
            }
        };
        // the extra's name is hidden: "" under the string stand-in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class).putExtra("", "https://example.com/page");
        ActivityController<WebViewActivity2> controller = Robolectric.buildActivity(WebViewActivity2.class, intent).setup();
        WebViewActivity2 activity = controller.get();
        // setup() has already run create, start and resume, so the intent's URL must have been
        // loaded by now.
        assertEquals("https://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());

        // the expected description is hidden too (""): that one counts as seen, any other as not seen
        activity.new JsInterface().showDescription("");
        controller.pause();
        activity.new JsInterface().showDescription("something else");
        controller.resume().pause();
        // Exactly three reports in this order; an extra or a missing report from the descriptions,
        // pauses or resume fails the test.
        assertEquals(Arrays.asList(true, false, false), seen);
    }
}
