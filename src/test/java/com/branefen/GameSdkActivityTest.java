/*
 * Robolectric tests that call GameSdkActivity's engine-facing methods and read what comes back to
 * the engine as "UnitySendMessage" log lines under UnityPlayer's tag. Each test gets a freshly
 * launched activity from launch and destroys it in close. settle waits about 2 s while idling the
 * main looper so results produced on other threads arrive before the checks. Some tests also
 * inspect shared singletons or fakes, such as PaySdk.lastOrder, AdManager2, a recording analytics
 * plugin and a local GameServer. Others inspect the activities and notifications that the calls
 * start.
 */
package com.branefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import ad.banner.support.RewardVideoManager;
import ad.banner.support.SessionManager;
import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ad.core.manager.AdManager2Test;

import com.braratra.WebViewActivity2;
import com.cytavex.analytics.AnalyticsHub;
import com.cytavex.analytics.AnalyticsHubTest;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.paysdk.PaySdk;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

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
    /**
     * Kept so close and the key test can drive the activity's lifecycle.
     */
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

    /**
     * Only lines starting with "UnitySendMessage" count, in the order they were logged; other
     * lines under the same tag are skipped.
     */
    private static List<String> engineMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith("UnitySendMessage")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /**
     * Twenty rounds of a 100 ms sleep and a main-looper idle, about 2 s in all, so a result posted
     * after an earlier round is still run in a later one.
     */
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

        // The billing saw an order with limit 7 and answered code 1; one engine message and an
        // empty pay list show that the refusal kept no order behind.
        assertEquals(7, PaySdk.lastOrder.getLimit());
        assertEquals(1, PaySdk.lastOrder.getCode());
        assertEquals(1, engineMessages().size());
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void payTypeOfTheCheckoutOpensItAndItsResultReachesEngine() throws Exception {
        // lastOrder is static, so it is cleared first; still null afterwards means the billing was
        // not asked in this test.
        PaySdk.lastOrder = null;
        activity.orderPay(7, 600, 13, "x");
        settle();

        // the checkout's dialog stops on its hidden layout and gives its result; the billing is not asked
        assertNull(PaySdk.lastOrder);
        assertEquals(1, engineMessages().size());
    }

    @Test
    public void certificationAfterOpenAuthAnswersOnce() throws Exception {
        activity.openAuth();
        activity.certification("Ann", "110101199003077777");
        settle();

        // Two messages in all, one for openAuth and one for certification, so certification
        // answers only once.
        assertEquals(2, engineMessages().size());
    }

    @Test
    public void anIdNumberThatCannotBeReadIsNotValid() {
        // A null id number gives false rather than throwing.
        assertFalse(activity.identityCardVerification(null));
    }

    @Test
    public void gameNoticeIsADismissableNotification() throws Exception {
        // Id 5 is the one used below to read the notification back.
        activity.notifyNotification(5, "new season", 0, 0, new HashMap<String, String>());
        settle();

        Notification notice = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(5);
        assertEquals("new season", notice.extras.getString(Notification.EXTRA_TEXT));
        // The ongoing bit is clear and the auto-cancel bit set, so the notice can be swiped away
        // and goes when tapped.
        assertEquals(0, notice.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(Notification.FLAG_AUTO_CANCEL, notice.flags & Notification.FLAG_AUTO_CANCEL);
    }

    @Test
    public void refusedLoginReachesEngine() throws Exception {
        activity.login(1);
        settle();

        assertEquals(1, engineMessages().size());
    }

    @Test
    public void analyticsCallReachesHubPlugins() throws Exception {
        // The recording plugin is registered on the shared hub, so only its last call is checked,
        // as earlier calls may already be recorded.
        AnalyticsHubTest.RecordingPlugin plugin = AnalyticsHubTest.register(AnalyticsHub.getInstance());

        activity.TJCustomEvent("level_up");

        // a hidden prefix ("") matches every event id, so the hub adds its launch-time parameters
        assertTrue(plugin.calls.get(plugin.calls.size() - 1).startsWith("event level_up {"));
    }

    @Test
    public void adCallReachesAdManagerAndItsResultTheEngine() throws Exception {
        AdManager2 manager = AdManager2.getInstance3();
        // The test plugin's class name is added to the static list before loadPlugins, so the
        // manager can find it by the name "test".
        AdManager2.classNames.add(AdManager2Test.TestPlugin.class.getName());
        manager.loadPlugins();
        // the manager's standard containers need the window service, whose name is hidden ("")
        manager.containerCache.put("" + activity.hashCode(), new HashMap<String, FrameLayout>());

        // the manager's own lookups read the request id under a hidden key, "" here
        String request = "{\"id\":\"9\",\"\":\"9\",\"plugin\":\"test\",\"adType\":\"banner\","
                + "\"adName\":\"level_end\",\"placement\":\"bottom\"}";
        activity.openAd(request);
        settle();
        // The banner the test plugin shows carries the request's adName as its text.
        assertEquals("level_end", ((AdManager2Test.TestPlugin) manager.findPlugin("test")).shown.getText());

        activity.closeAd(request);
        settle();
        // Closing sends a type 3 AdEvent for level_end as the engine's last message.
        assertTrue(engineMessages().get(engineMessages().size() - 1).contains("AdEvent{type=3, name=level_end"));
    }

    @Test
    public void adCallTheManagerCannotTakeAnswersTheEngineWithFailure() throws Exception {
        // no id, and an id that is not a number (read under the manager's hidden key, "" here); the engine passes on no
        // result of the ad type whose name is hidden (""), so these requests name their type
        activity.openAd("{\"adType\":\"banner\",\"adName\":\"level_end\"}");
        activity.openAd("{\"id\":\"x\",\"\":\"x\",\"adType\":\"banner\",\"adName\":\"level_end\"}");
        settle();

        // each result reaches the engine as two messages, the second the event itself
        assertEquals(4, engineMessages().size());
        // Messages 1 and 3 are the events for the first and second request; both carry result -1.
        assertTrue(engineMessages().get(1).contains("AdEvent{type=3, name=level_end, adType=banner, result=-1"));
        assertTrue(engineMessages().get(3).contains("AdEvent{type=3, name=level_end, adType=banner, result=-1"));
    }

    @Test
    public void rewardVideoWatchedToItsEndRewardsTheEngine() throws Exception {
        RewardVideoAd video = new RewardVideoAd();
        video.loader.mAdInfo = new BaseAdInfo(); // the ad SDK's loader holds a loaded ad
        video.loader.mAdInfo.templateType = "";
        // The loaded ad is stored under id 8, the same id the request below carries.
        RewardVideoManager rewards = new SessionManager().rewardManager;
        rewards.loadedAds.put(8, new MMRewardVideoAd(video));
        AdInfo info = new AdInfo();
        info.putParam(AdInfo.KEY_ID, "8");
        info.putParam(AdInfo.KEY_AD_TYPE, "reward");
        info.putParam(AdInfo.KEY_AD_NAME, "level_reward");
        // The request is marked as showing before showAd is called.
        info.markShowing();

        rewards.showAd(info, null);
        // showAd starts the ad SDK's video screen from the game activity; the test builds that
        // screen from the intent that was recorded.
        ActivityController<RewardVideoAdActivity> screen = Robolectric.buildActivity(RewardVideoAdActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // Calls the completion listener directly to stand for the video playing to its end; the
        // reward reaches the engine after the screen is destroyed and settle runs.
        shadowOf(screen.get().videoView).getOnCompletionListener().onCompletion(null);
        screen.pause().stop().destroy();
        settle();

        assertTrue(engineMessages().get(engineMessages().size() - 1)
                .contains("AdEvent{type=3, name=level_reward, adType=reward, result=0"));
    }

    @Test
    public void gameServerCallReachesServerAndItsAnswerTheEngine() throws Exception {
        GameServer server = new GameServer().start();
        // The server is stopped in finally even when a check fails.
        try {
            activity.setGameSystemUrl(server.url());
            activity.getVerForNet();
            settle();
            activity.useCDKey("GIFT7");
            settle();

            // Two requests, one for each call, and the first names its method.
            assertEquals(2, server.requests.size());
            assertTrue(server.requests.get(0).startsWith("getVerForNet "));
            assertTrue(engineMessages().get(0).contains("\"method\":\"getVerForNet\""));
            // result, key and answer, the separators hidden
            assertTrue(engineMessages().get(1).startsWith("UnitySendMessage(, , 0GIFT7{"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void gameServerCallWithoutAddressAnswersFailure() throws Exception {
        // With an empty address, each of the three calls answers with -1 instead of sending a
        // request.
        activity.setGameSystemUrl("");
        activity.getInviteInfo();
        activity.getVerForNet();
        activity.getAccountLevel();
        settle();

        assertTrue(engineMessages().get(0).startsWith("UnitySendMessage(, , -1"));
        assertTrue(engineMessages().get(1).endsWith(", -1)"));
        assertTrue(engineMessages().get(2).endsWith(", -1)"));
    }

    @Test
    public void questionnairePageResultReachesEngine() {
        activity.openQuestionnaire("https://example.com/questionnaire");
        // openQuestionnaire starts WebViewActivity2 with the URL; the page is built from the
        // recorded intent and must load that same URL.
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
        // Pausing the game disables the keys at once.
        assertFalse(activity.getKeyEnable());

        controller.resume();
        // Resuming does not enable them straight away; they are enabled again once the main looper
        // has run 600 ms of delayed work.
        assertFalse(activity.getKeyEnable());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.getKeyEnable());
    }
}
