package com.branefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Intent;
import android.widget.FrameLayout;

import ad.core.manager.AdManager2;
import ad.core.manager.AdManager2Test;

import com.cytavex.analytics.AnalyticsHub;
import com.cytavex.analytics.AnalyticsHubTest;
import com.braratra.WebViewActivity2;
import com.paysdk.PaySdk;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The engine's calls made on the game activity as the start launches it, and what comes back to the engine
 * ({@code UnitySendMessage}, printed and logged by the engine's stand-in under its tag).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkActivityTest {
    private ActivityController<GameSdkActivity> controller;
    private GameSdkActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(GameSdkActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static List<String> engineMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith("UnitySendMessage")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void payRefusedByBillingReachesEngineAndNoLostOrder() throws Exception {
        activity.orderPay(7, 600);
        settle();

        assertEquals(7, PaySdk.lastOrder.getLimit());
        assertEquals(1, PaySdk.lastOrder.getCode());
        assertEquals(1, engineMessages().size());
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void refusedLoginReachesEngine() throws Exception {
        activity.login(1);
        settle();

        assertEquals(1, engineMessages().size());
    }

    @Test
    public void analyticsCallReachesHubPlugins() throws Exception {
        AnalyticsHubTest.RecordingPlugin plugin = AnalyticsHubTest.register(AnalyticsHub.getInstance());

        activity.TJCustomEvent("level_up");

        // a hidden prefix ("") matches every event id, so the hub adds its launch-time parameters
        assertTrue(plugin.calls.get(plugin.calls.size() - 1).startsWith("event level_up {"));
    }

    @Test
    public void adCallReachesAdManagerAndItsResultTheEngine() throws Exception {
        AdManager2 manager = AdManager2.getInstance3();
        AdManager2.classNames.add(AdManager2Test.TestPlugin.class.getName());
        manager.loadPlugins();
        // the manager's standard containers need the window service, whose name is hidden ("")
        manager.containerCache.put("" + activity.hashCode(), new HashMap<String, FrameLayout>());

        // the manager's own lookups read the request id under a hidden key, "" here
        String request = "{\"id\":\"9\",\"\":\"9\",\"plugin\":\"test\",\"adType\":\"banner\","
                + "\"adName\":\"level_end\",\"placement\":\"bottom\"}";
        activity.openAd(request);
        settle();
        assertEquals("level_end", ((AdManager2Test.TestPlugin) manager.findPlugin("test")).shown.getText());

        activity.closeAd(request);
        settle();
        assertTrue(engineMessages().get(engineMessages().size() - 1).contains("AdEvent{type=3, name=level_end"));
    }

    @Test
    public void gameServerCallReachesServerAndItsAnswerTheEngine() throws Exception {
        GameServer server = new GameServer().start();
        try {
            activity.setGameSystemUrl(server.url());
            activity.getVerForNet();
            settle();

            assertEquals(1, server.requests.size());
            assertTrue(server.requests.get(0).startsWith("getVerForNet "));
            assertTrue(engineMessages().get(0).contains("\"method\":\"getVerForNet\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void gameServerCallWithoutAddressAnswersFailure() throws Exception {
        activity.setGameSystemUrl("");
        activity.getInviteInfo();
        settle();

        assertTrue(engineMessages().get(0).startsWith("UnitySendMessage(, , -1"));
    }

    @Test
    public void questionnairePageResultReachesEngine() {
        activity.openQuestionnaire("https://example.com/questionnaire");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, opened).setup().get();
        assertEquals("https://example.com/questionnaire", shadowOf(page.webView).getLastLoadedUrl());

        // the expected description is hidden (""), so "" is the page's success
        page.new JsInterface().showDescription("");
        assertEquals("UnitySendMessage(, , true)", engineMessages().get(engineMessages().size() - 1));
    }

    @Test
    public void keysPausedWithTheGameAndBackAfterResume() {
        controller.pause();
        assertFalse(activity.getKeyEnable());

        controller.resume();
        assertFalse(activity.getKeyEnable());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.getKeyEnable());
    }
}
