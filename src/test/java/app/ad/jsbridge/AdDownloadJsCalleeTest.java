/*
 * Checks that a web page's downloadStart call through AdDownloadJsCallee queues the ad in
 * PopupManager under its package name. The queued info carries the landing page URL and a download
 * start time above zero.
 */
package app.ad.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.download.PopupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadJsCalleeTest {

    @Test
    public void pageDownloadStartQueuesTheAdForTheOpenPopup() {
        Application app = RuntimeEnvironment.getApplication();
        BaseAdInfo ad = new BaseAdInfo();
        ad.packageName = "com.example.fromweb";
        ad.landingPageUrl = "https://example.com/app";

        new AdDownloadJsCallee(app, new WebView(app), ad).downloadStart("button");

        BaseAdInfo queued = PopupManager.getInstance().removeInfo("com.example.fromweb");
        assertNotNull(queued);
        // Shows that the callee queues a separate object, not the ad passed to its constructor.
        assertNotSame(ad, queued);
        assertEquals("https://example.com/app", queued.getLandingPageUrl());
        assertTrue(queued.getDownloadStartTime() > 0);
    }
}
