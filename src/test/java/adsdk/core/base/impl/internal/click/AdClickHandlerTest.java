/*
 * Sends ad clicks to a handler that works on a background thread, then polls for the result. The
 * checks cover a deeplink for an installed app, an APK download served by a local server, a failed
 * download, a landing page, and a guard that ignores a second click within a second. Started
 * activities are read from the Robolectric application and tracked events from the analytics
 * tracker. Each test builds its own handler, but the popup manager instance is shared.
 */
package adsdk.core.base.impl.internal.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import ad.interstitial.view.FileDirs;
import ad.interstitial.view.Md5Utils;
import ad.tracking.MonitorUrlTracker;
import app.ad.download.PopupManager;
import app.ad.jsbridge.AdDownloadJsCallee;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad click as the ad views make it: onAdClick(ad, area), handled on a background thread. */
@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    private Application app;
    private AdClickHandler<BaseAdInfo> handler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tracker is named "click-test", and the failure test builds its own tracker under
        // another name.
        handler = new AdClickHandler<>(app, new MonitorUrlTracker<>(app, "click-test"));
    }

    /**
     * An app-download ad with id 7, for the package given.
     */
    private static BaseAdInfo appAd(String packageName) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 7;
        ad.appDownloadAd = true;
        ad.packageName = packageName;
        return ad;
    }

    /**
     * The click is handled off the test thread, so this polls up to 100 times at 50 ms, about five
     * seconds, and returns null if no activity started.
     */
    private Intent awaitStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void clickOnInstalledAppsAdOpensItsDeeplink() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // Installing the package in the shadow package manager makes the app count as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
        BaseAdInfo ad = appAd("com.example.game");
        ad.deeplink = "game://open/level";

        handler.onAdClick(ad, null);

        Intent opened = awaitStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("game://open/level", opened.getDataString());
        // The intent is limited to the ad's package, so only that app can handle the deeplink.
        assertEquals("com.example.game", opened.getPackage());
    }

    @Test
    public void clickOnAppNotInstalledDownloadsItsApkAndQueuesTheOpenPopup() throws Exception {
        // Seven bytes served as the APK body. Only their length is checked.
        byte[] apk = {80, 75, 3, 4, 1, 2, 3};
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", ex -> {
            requests.incrementAndGet();
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            BaseAdInfo ad = appAd("com.example.notyet");
            ad.actionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            // The APK is expected in the external data directory under the md5String of the
            // download URL plus ".apk".
            File expected = new File(FileDirs.getExternalDataDir(app), Md5Utils.md5String(ad.actionUrl) + ".apk");

            handler.onAdClick(ad, null);

            // Waits up to about five seconds for the background task to record where it saved the
            // APK.
            for (int i = 0; i < 100 && (handler.currentTask == null || handler.currentTask.apkPath == null); i++) {
                Thread.sleep(50);
            }
            // One request only: the download is not retried or repeated.
            assertEquals(1, requests.get());
            assertTrue(expected.exists());
            assertEquals(apk.length, Files.readAllBytes(expected.toPath()).length);
            assertEquals(expected.getPath(), handler.currentTask.apkPath);
            // the download start queued the ad (a copy, stamped) for the open-the-app popup
            BaseAdInfo queued = PopupManager.getInstance().removeInfo("com.example.notyet");
            assertNotNull(queued);
            // The queued ad is a different object from the clicked one and carries a download
            // start time.
            assertTrue(queued != ad && queued.getDownloadStartTime() > 0);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void apkThatCannotBeFetchedIsReportedAsDownloadFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path returns 404 with no body, so the download fails.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        try {
            // A tracker name of its own keeps this test's events apart from those of "click-test".
            AdClickHandler<BaseAdInfo> failing = new AdClickHandler<>(app, new MonitorUrlTracker<>(app, "click-fail"));
            BaseAdInfo ad = appAd("com.example.gone");
            ad.actionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.apk";

            failing.onAdClick(ad, null);

            List<String> events = new ArrayList<>();
            // Rebuilds the event list on each poll until the failure shows up or about five
            // seconds pass.
            for (int i = 0; i < 100 && !events.contains("APP_DOWNLOAD_FAIL"); i++) {
                Thread.sleep(50);
                events.clear();
                for (Action action : Analytics.getInstance(app).getTracker("click-fail").getTracked()) {
                    events.add(((AdAction) action).getEvent());
                }
            }
            assertTrue(events.toString(), events.contains("APP_START_DOWNLOAD"));
            assertTrue(events.toString(), events.contains("APP_DOWNLOAD_FAIL"));
            assertFalse(events.contains("APP_DOWNLOAD_SUCCESS"));
            // The task's last status matches DownloadManager's failed status.
            assertEquals(DownloadManager.STATUS_FAILED, failing.currentTask.lastStatus);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void otherAdWithoutDeeplinkOpensItsLandingPage() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.packageName = "com.example.landing";
        // No deeplink and not an app ad, so the click should fall through to the landing page.
        ad.landingPageUrl = "http://127.0.0.1/landing";

        handler.onAdClick(ad, null);

        Intent opened = awaitStartedActivity();
        assertNotNull(opened);
        // The landing page opens in the SDK's WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // the page's download button: the ad's id and the page's other extra share the hidden name "", so the page
        // reads the id back as 0, this ad's id
        WebView page = (WebView) ((ViewGroup) Robolectric.buildActivity(WebViewActivity.class, opened).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The page loads the ad's landing URL.
        assertEquals("http://127.0.0.1/landing", shadowOf(page).getLastLoadedUrl());
        ((AdDownloadJsCallee) shadowOf(page).getJavascriptInterface("LPJsCallee")).downloadStart("button");
        // The page's download start queues the ad for the popup under its package, with a start
        // time set.
        assertTrue(PopupManager.getInstance().removeInfo("com.example.landing").getDownloadStartTime() > 0);

        // an ad without a landing page opens none
        handler.lastClickTime -= 1001;
        // Moving lastClickTime back 1001 ms gets past the one-second guard, so this click is
        // handled, and an ad with no landing page starts no activity.
        handler.onAdClick(new BaseAdInfo(), null);
        assertNull(awaitStartedActivity());
    }

    @Test
    public void secondClickWithinASecondIsIgnored() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.deeplink = "game://home";

        handler.onAdClick(ad, null);
        // The second click comes right after the first, inside the one-second window, so it is
        // dropped.
        handler.onAdClick(ad, null);
        assertNotNull(awaitStartedActivity());
        Thread.sleep(200);
        // After a further 200 ms there is still no second activity, so the dropped click was not
        // just late.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Moving the last click back 1001 ms makes the next click fall outside the window, so it
        // opens the deeplink again.
        handler.lastClickTime -= 1001;
        handler.onAdClick(ad, null);
        assertNotNull(awaitStartedActivity());
    }
}
