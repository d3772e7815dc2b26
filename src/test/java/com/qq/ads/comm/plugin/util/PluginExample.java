package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Intent;
import android.util.Pair;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdRequestInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.InstallCounter;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.config.AdConfig;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.report.ErrorReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.stat.BidContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Iterator;
import java.util.List;

/**
 * README's example for the ad SDK plugin's utilities, not a test: does the host's part that the ad SDK (not in this
 * tree) would do. It gives the SDK core stand-in the application and the SDK config from {@code -Dconfig} (a JSON
 * object; an object value holds per-position values), starts the plugin's entry points, then runs its main jobs on
 * the input given: the ad reply {@code -Dad} for the position {@code -Dpos} and ad type {@code -DadType}
 * ({@link AdPluginUtils#parseAdArray}, {@link AdPluginUtils#filterAds}), the count rules ({@link AdCountUtil}), a bid
 * result {@code -Dbid=<reason>} with an optional win notice {@code -Dnotice} ({@link BidNoticeUtil#handleBidResult})
 * and a deep link {@code -Ddeeplink} ({@link DeepLinkUtils#openDeepLink}). Prints what comes back and what reached
 * the SDK stand-ins (reports, error codes, requests sent).
 * Run with {@code mvn -q test -Dtest=PluginExample -Dsurefire.failIfNoSpecifiedTests=false -Dad='...'}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app, System.getProperty("appId", "1"));
        loadConfig(AppContext.getInstance().getConfig(), new JSONObject(System.getProperty("config", "{}")));

        // the entry points the SDK starts
        ForegroundTracker.getInstance().register(app);
        CrashHandler.scheduleCrashCheck();
        new FileCacheCleaner().trimCache();
        InstallReporter.reportStoredInstalls(app);
        System.out.println("== started: in foreground " + ForegroundTracker.getInstance().isInForeground());

        String posId = System.getProperty("pos", "pos1");
        AdType adType = AdType.valueOf(System.getProperty("adType", "NATIVEUNIFIEDAD"));
        JSONObject reply = new JSONObject(System.getProperty("ad", "{}"));
        Pair<JSONArray, Pair<Integer, Integer>> parsed = AdPluginUtils.parseAdArray(reply, posId, new BidContext(), false);
        System.out.println("== parseAdArray: code " + parsed.second.first + ", detail " + parsed.second.second + ", ads " + parsed.first);
        if (parsed.first != null) {
            List<JSONObject> kept = AdPluginUtils.filterAds(parsed.first, new AdRequestInfo(posId, adType), "ri");
            System.out.println("== filterAds: kept " + kept.size() + " " + kept + ", install counts " + InstallCounter.flushed);
        }

        AdItem adItem = new AdItem();
        adItem.setPosId(posId);
        adItem.setAdType(adType);
        System.out.println("== AdCountUtil: type sequence " + AdCountUtil.buildTypeSequence(adItem)
                + ", count reached " + AdCountUtil.isCountReached(adType.name(), posId));

        String bid = System.getProperty("bid");
        if (bid != null) {
            String notice = System.getProperty("notice");
            AdData adData = notice == null ? null : new AdData(notice, notice);
            try {
                BidNoticeUtil.handleBidResult(100, Integer.parseInt(bid), "extra", posId, adData, new ReportParams(), new IBidding() {
                });
                System.out.println("== handleBidResult: done");
            } catch (RuntimeException e) {
                System.out.println("== handleBidResult: " + e);
            }
        }

        String link = System.getProperty("deeplink");
        if (link != null) {
            Intent intent = DeepLinkUtils.openDeepLink(app, link, DeepLinkUtils.getAllFlags());
            System.out.println("== openDeepLink: " + (intent == null ? null : intent.toUri(0)));
        }

        Thread.sleep(1500); // the background jobs (crash check, requests)
        System.out.println("== reports " + ReportSender.events);
        System.out.println("== error codes " + ErrorReporter.errors);
        for (HttpRequest2 request : NetworkManager.getInstance().submitted) {
            System.out.println("== request " + request.getMethod() + " " + request.getUrl());
        }
    }

    private static void loadConfig(AdConfig config, JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject perPos = json.optJSONObject(key);
            if (perPos == null) {
                config.put(key, json.opt(key));
            } else {
                Iterator<String> posIds = perPos.keys();
                while (posIds.hasNext()) {
                    String posId = posIds.next();
                    config.put(key, posId, perPos.opt(posId));
                }
            }
        }
    }
}
