/*
 * Tests AnalyticsHub, which fans calls out to plugin objects, using a RecordingPlugin that logs
 * what it receives. register calls the hub's private loadPlugin by reflection with the plugin's
 * class name. The plugin's constructor stores itself in the static last field, so the test can get
 * the instance the hub created. The tests cover an event reaching the plugin and the ad display
 * counter in AnalyticsSdk, pay reaching a reporter loaded into AnalyticsSdk, activity callbacks
 * arriving in order, and a first-launch event sent once across hub instances.
 */
package com.cytavex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.bridge.AnalyticsTracker;
import app.analytics.core.AnalyticsSdk;
import app.config.store.MmkvPrefs;

/**
 * The hub's fan-out as the start joins it. The hub's config names are hidden (""), so its config lists no plugin:
 * the tests hand the hub a plugin class name the way its config loader does ({@code loadPlugin}).
 * Hidden keys are all "" here, so counters and flags keyed by a hidden prefix share one key.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    /** A plugin that writes down what the hub hands it. */
    public static class RecordingPlugin extends AnalyticsTracker {
        /**
         * Static and overwritten by every construction, so it holds only the newest plugin;
         * register must read it straight after loadPlugin returns.
         */
        public static RecordingPlugin last;
        /**
         * Only init, the four activity hooks, the three-argument pay and two event overloads
         * append here; calls through the other overrides leave no trace.
         */
        public final List<String> calls = new ArrayList<>();

        public RecordingPlugin() {
            // The hub builds the plugin from its class name, so this static is the test's only
            // handle on that instance.
            last = this;
        }

        public boolean init(Context context) { calls.add("init"); return true; }
        public void applicationAttachBaseContext(Application application) { }
        public void applicationOnCreate(Application application) { }
        public void setOpenGLContext(GL10 gl) { }
        public void onResume(Activity activity) { calls.add("resume"); }
        public void onPause(Activity activity) { calls.add("pause"); }
        public void onDestroy(Activity activity) { calls.add("destroy"); }
        public void onCreate(Activity activity) { calls.add("create"); }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        public void setPlayerLevel(int level) { }
        public void profileSignIn(String provider) { }
        public void profileSignIn(String provider, String accountId) { }
        public void profileSignOff() { }
        public void startLevel(String levelId) { }
        public void failLevel(String levelId, String causeId) { }
        public void finishLevel(String levelId, String score) { }
        public void use(String currency, int amount, double itemCount) { }
        public void buy(String item, int itemCount, double virtualCoinAmount) { }
        public void bonus(double virtualCoinAmount, int triggerId) { }
        public void bonus(String item, int itemCount, double virtualCoinAmount, int triggerId) { }
        public void pay(double virtualCoinAmount, String currencyType, int currencyAmount, double virtualCurrency, int triggerId) { }
        public void pay(double virtualCoinAmount, double currencyAmount, int triggerId) { calls.add("pay " + virtualCoinAmount); }
        public void event(Context context, String eventId) { calls.add("event " + eventId); }
        public void event(Context context, String eventId, String key) { }
        public void event(Context context, String eventId, HashMap<String, String> attributes) { calls.add("event " + eventId + " " + attributes); }
        public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int duration) { }
        public void setDebugMode(boolean isDebugMode) { }
    }

    public static RecordingPlugin register(AnalyticsHub hub) throws Exception {
        // loadPlugin is private; getDeclaredMethod needs the exact parameter types (String,
        // Context), and setAccessible permits the call.
        Method load = AnalyticsHub.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        load.setAccessible(true);
        // getName gives the binary name of the nested class, with '$' between AnalyticsHubTest and
        // RecordingPlugin.
        load.invoke(hub, RecordingPlugin.class.getName(), RuntimeEnvironment.getApplication());
        return RecordingPlugin.last;
    }

    @Before
    public void setUp() {
        // UMGameAgent.calls is static and would otherwise accumulate entries from earlier tests.
        UMGameAgent.calls.clear();
    }

    @Test
    public void eventReachesPluginAndCounters() throws Exception {
        RecordingPlugin plugin = register(AnalyticsHub.getInstance());
        // Read before the event, so the assertion checks the increase rather than an absolute
        // count that earlier tests may have raised.
        int before = AnalyticsSdk.getInstance().queryAdTypeDisPlayCount("banner");
        HashMap<String, String> params = new HashMap<>();
        params.put("", "banner");

        AnalyticsHub.getInstance().event(RuntimeEnvironment.getApplication(), "", params);

        // The expected text follows the three-argument event override's format: "event ", the
        // event id, a space, then the map's toString.
        assertTrue(plugin.calls.contains("event  {=banner}"));
        // the display counter and the filtered counter both count under the one undecoded key
        assertEquals(before + 2, AnalyticsSdk.getInstance().queryAdTypeDisPlayCount("banner"));
    }

    @Test
    public void payReachesTheUmengReporter() throws Exception {
        AnalyticsSdk sdk = AnalyticsSdk.getInstance();
        // The SDK is given the application context before the reporter class is loaded. loadClass
        // is private and is reached by reflection in the same way as loadPlugin.
        sdk.applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        Method load = AnalyticsSdk.class.getDeclaredMethod("loadClass", String.class);
        load.setAccessible(true);
        load.invoke(sdk, "com.talmetec.umeng.UmengGameReporter");

        // The reporter is expected to pass all three arguments to UMGameAgent in order; Java
        // prints the doubles 6 and 60 as "6.0" and "60.0".
        AnalyticsHub.getInstance().pay(6.0, 60.0, 3);

        assertTrue(UMGameAgent.calls.contains("pay 6.0 60.0 3"));
    }

    @Test
    public void activityHooksReachTheHubInOrderFromTheStart() throws Exception {
        RecordingPlugin plugin = register(AnalyticsHub.getInstance());

        // The plugin is registered before the activity is built, so the hub sees the first
        // callback. setup() runs create, start and resume; the log has no start or stop entries
        // because those are not recorded.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();

        assertEquals(List.of("create", "resume", "pause", "destroy"), plugin.calls);
    }

    @Test
    public void firstLaunchEventIsSentOnce() throws Exception {
        // Clears the persisted entry, so the first hub below starts from a first-launch state
        // whatever earlier tests stored.
        MmkvPrefs.remove("");
        AnalyticsHub first = new AnalyticsHub();
        RecordingPlugin firstPlugin = register(first);
        first.init(RuntimeEnvironment.getApplication());
        // The second init on the same hub adds nothing to the plugin's log, as the expected list
        // below shows.
        first.init(RuntimeEnvironment.getApplication());
        // A fresh hub reads the same persisted state, so it sends only the launch event.
        AnalyticsHub next = new AnalyticsHub();
        RecordingPlugin nextPlugin = register(next);
        next.init(RuntimeEnvironment.getApplication());

        // first launch: the first-launch event and the launch event; later launches: the launch event only
        assertEquals(List.of("init", "event ", "event "), firstPlugin.calls);
        assertEquals(List.of("init", "event "), nextPlugin.calls);
    }
}
