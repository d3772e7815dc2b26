/*
 * Tests AdManager2, the singleton that loads ad plugins by class name, stores ad requests by
 * numeric id and routes each request to the plugin it names. TestPlugin answers every load at once
 * and shows a TextView through the host, so a request can be followed through register, check,
 * show, hide and close. setUp empties the singleton's plugin, request and container collections
 * and its class-name list before each test. Results reach the test as AdEvent posts on the default
 * EventBus, collected by Events.
 */
package ad.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.lifecycle.AppLifecycleImpl;
import app.sdk.bridge.AdEvent;
import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.ServiceLocator;
import app.sdk.core.messaging.plugin.callback.PermissionChecker;
import app.sdk.core.messaging.plugin.callback.PluginLifecycle;

/** The ad manager: plugins loaded by class name, an ad request registered, shown, closed, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

    /** A plugin as the config would name it: loads at once and shows a text view into the host. */
    public static class TestPlugin extends BaseAdapter {
        /**
         * These fields record what the manager passed to each callback, for the tests to assert
         * on.
         */
        public Activity initActivity;
        public Application created;
        public int pauses;
        public int resumes;
        public TextView shown;
        public AdInfo checked;

        @Override
        public boolean init(Activity activity) {
            initActivity = activity;
            return true;
        }

        @Override
        public void applicationOnCreate(Application app) {
            created = app;
        }

        @Override
        public void onPause() {
            pauses++;
        }

        @Override
        public void onResume() {
            resumes++;
        }

        /**
         * Reports loaded at once, so registerAd leaves the request in STATE_LOADED without any
         * network.
         */
        @Override
        public void loadAD(AdInfo adInfo) {
            adInfo.notifyLoaded();
        }

        /**
         * Attaches a TextView carrying the ad name at the "bottom" placement and reports it shown.
         */
        @Override
        public void openAD(AdInfo adInfo, EmbeddedAdHost host) {
            shown = new TextView(host.getActivity());
            shown.setText(adInfo.getAdName());
            host.attachView(shown, "bottom");
            adInfo.notifyShown();
        }

        /**
         * Needs openAD to have run first, because it removes the shown view from whatever parent
         * the host gave it.
         */
        @Override
        public void closeAD(AdInfo adInfo) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }

        @Override
        public void checkAD(AdInfo handler) {
            checked = handler;
        }

        /**
         * The name a request's plugin field must carry to reach this plugin.
         */
        @Override
        public String getName() {
            return "test";
        }
    }

    /**
     * Shared with the other test classes, and each of them registers and unregisters it around
     * every test.
     */
    public static class Events {
        public final List<AdEvent> got = new ArrayList<>();

        @Subscribe
        public void on(AdEvent event) {
            got.add(event);
        }
    }

    // the request JSON: "id" is what AdInfo reads; the manager's own lookups read a hidden key, "" here
    private static final String REQUEST = "{\"id\":\"7\",\"\":\"7\",\"plugin\":\"test\",\"adType\":\"banner\","
            + "\"adName\":\"level_end\",\"placement\":\"bottom\",\"genre\":\"game\"}";

    private AdManager2 manager;
    private Activity activity;
    private final Events events = new Events();

    @Before
    public void setUp() {
        // getInstance3 returns the shared manager, so everything it holds is cleared here.
        manager = AdManager2.getInstance3();
        manager.plugins.clear();
        manager.requests.clear();
        manager.containerCache.clear();
        AdManager2.classNames.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the manager's standard containers need the window service, whose name is hidden (see the show test);
        // with the activity's entry in place, a request's own container is made on the activity
        manager.containerCache.put("" + activity.hashCode(), new HashMap<String, FrameLayout>());
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Runs every main-looper task already due without moving the clock; each manager call below is
     * followed by it so the posted work runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adding the class name and calling loadPlugins creates TestPlugin from that name; findPlugin
     * returns it by its getName value, "test".
     */
    private TestPlugin loadTestPlugin() {
        AdManager2.classNames.add(TestPlugin.class.getName());
        manager.loadPlugins();
        return (TestPlugin) manager.findPlugin("test");
    }

    @Test
    public void namedPluginIsLoadedAndGetsTheLifecycleThroughTheRegisteredPlugin() {
        // Loading also initialises the plugin with the current activity.
        TestPlugin plugin = loadTestPlugin();

        assertNotNull(plugin);
        assertSame(activity, plugin.initActivity);
        AppLifecycleImpl lifecycle = null;
        // Picks the lifecycle implementation out of the registered PluginLifecycle services; app
        // init, pause and resume sent to it must each reach the plugin exactly once.
        for (PluginLifecycle p : ServiceLocator.INSTANCE.getServices(PluginLifecycle.class)) {
            if (p instanceof AppLifecycleImpl) {
                lifecycle = (AppLifecycleImpl) p;
            }
        }
        assertNotNull("AppLifecycleImpl registered in ServiceRegistry", lifecycle);
        lifecycle.onAppInit(RuntimeEnvironment.getApplication());
        lifecycle.onActivityPaused(activity);
        lifecycle.onActivityResumed(activity);
        assertSame(RuntimeEnvironment.getApplication(), plugin.created);
        assertEquals(1, plugin.pauses);
        assertEquals(1, plugin.resumes);
        // the config's names are hidden: the start names no plugin
        manager.loadClassNames();
        assertTrue(AdManager2.classNames.isEmpty());
    }

    @Test
    public void requestIsRegisteredShownIntoAContainerAndClosed() {
        TestPlugin plugin = loadTestPlugin();

        // registerAd parses the request, stores it under id 7 and asks the test plugin to load,
        // which answers at once.
        manager.registerAd(REQUEST);
        idle();
        AdInfo info = manager.findRequestById(7);
        assertEquals(AdInfo.STATE_LOADED, info.getState());

        // checkRequest must hand the plugin the very AdInfo already stored, not a fresh parse.
        manager.checkRequest(REQUEST);
        idle();
        assertSame(info, plugin.checked);

        // handleAdRequest shows the ad: the TextView ends up in a container within the activity's
        // decor view, and the request is marked shown.
        manager.handleAdRequest(REQUEST);
        idle();
        assertEquals("level_end", plugin.shown.getText().toString());
        View container = (View) plugin.shown.getParent();
        assertSame(activity.getWindow().getDecorView(), container.getRootView());
        assertEquals(AdInfo.STATE_SHOWN, info.getState());

        // After startRequest the text view has no parent, so the plugin's closeAD has run.
        manager.startRequest(REQUEST);
        idle();
        assertNull(plugin.shown.getParent());

        // closeAdById posts one RESULT with code 0 for the ad name and drops the request from the
        // manager.
        manager.closeAdById(REQUEST);
        idle();
        assertEquals(1, events.got.size());
        assertEquals(AdEvent.RESULT, events.got.get(0).getEventType());
        assertEquals(0, events.got.get(0).getResultCode());
        assertEquals("level_end", events.got.get(0).getAdName());
        assertNull(manager.findRequestById(7));

        // A new activity has no container-cache entry, so the manager falls back to the window
        // service and throws NullPointerException.
        Activity fresh = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            manager.getOrCreateContainer(fresh, "bottom");
            fail("the hidden window service name gives no WindowManager");
        } catch (NullPointerException expected) {
            // followed as it is
        }
    }

    @Test
    public void requestWithoutANumericIdIsNotRegistered() {
        loadTestPlugin();

        // Three bad requests, with no id, a non-numeric id and text that is not JSON; none of them
        // may be registered.
        manager.registerAd("{\"plugin\":\"test\",\"adType\":\"banner\"}");
        manager.registerAd("{\"id\":\"seven\",\"plugin\":\"test\"}");
        manager.registerAd("not json");
        // a request of two parts (split at the code's hidden separator) whose first part is unregistered
        manager.handleAdRequest("{\"\":\"8\"}" + new String(new byte[] {-43}, StandardCharsets.UTF_8) + REQUEST);
        idle();

        // The same parser accepts REQUEST and reads id 7, the plugin, the ad type and the
        // placement, so the refusals above come from their inputs.
        assertTrue(manager.requests.isEmpty());
        AdInfo info = new AdInfo();
        assertTrue(info.parse(REQUEST));
        assertEquals(7, info.getId());
        assertEquals("test", info.getPluginName());
        assertEquals("banner", info.getAdType());
        assertEquals("bottom", info.getPlacement());
    }

    @Test
    public void requestOfAnUnknownPluginFailsToTheEngine() {
        // No plugin is loaded, so the request's plugin "test" is unknown and exactly one failing
        // RESULT goes back.
        manager.registerAd(REQUEST);
        idle();

        assertEquals(1, events.got.size());
        assertEquals(AdEvent.RESULT, events.got.get(0).getEventType());
        assertTrue(events.got.get(0).getResultCode() != 0);
    }

    @Test
    public void permissionGateRefusesTheShow() {
        TestPlugin plugin = loadTestPlugin();
        manager.registerAd(REQUEST);
        idle();
        // The static checker is replaced for this test and restored in finally, because
        // ModuleRegistry is shared.
        PermissionChecker saved = ModuleRegistry.permissionChecker;
        ModuleRegistry.permissionChecker = new PermissionChecker() {
            public boolean checkPermission(String permission) {
                return true;
            }

            public boolean hasPermission() {
                return true;
            }

            // This checker answers true to both permission queries and false from onResult; with
            // it in place, dispatchAd refuses.
            public boolean onResult(boolean granted, String permission, String detail) {
                return false;
            }

            public void report(int code, String permission, String detail) {
            }

            public void requestPermission() {
            }
        };
        try {
            AdInfo info = manager.findRequestById(7);
            // A refused dispatch returns false, never calls openAD, marks the request failed and
            // sends one result event.
            assertFalse(manager.dispatchAd(info, null));
            idle();
            assertNull(plugin.shown);
            assertEquals(AdInfo.STATE_FAILED, info.getState());
            assertEquals(1, events.got.size());

            // With the exempt flag on the request, the same checker no longer blocks the dispatch.
            info.putParam(AdInfo.KEY_PERMISSION_EXEMPT, "true");
            assertTrue(manager.dispatchAd(info, null));
        } finally {
            ModuleRegistry.permissionChecker = saved;
        }
    }

    @Test
    public void moreThanThirtyRequestsDropTheClosedAndFailedOnes() {
        loadTestPlugin();
        // 31 requests, one more than 30: ids 0 to 9 closed, 10 to 14 failed, 15 to 30 loaded.
        for (int i = 0; i < 31; i++) {
            AdInfo info = new AdInfo();
            info.putParam(AdInfo.KEY_ID, "" + i);
            info.state = i < 10 ? AdInfo.STATE_CLOSED : (i < 15 ? AdInfo.STATE_FAILED : AdInfo.STATE_LOADED);
            manager.requests.put(i, info);
        }
        AdInfo shown = manager.findRequestById(20);
        shown.putParam(AdInfo.KEY_PLUGIN, "test");
        shown.putParam(AdInfo.KEY_AD_TYPE, "banner");

        // One dispatch with more than 30 stored prunes the store: the 15 closed and failed
        // requests go, leaving the 16 loaded ones, ids 15 to 30.
        manager.dispatchAd(shown, null);

        assertEquals(16, manager.requests.size());
        assertNull(manager.findRequestById(3));
        assertNull(manager.findRequestById(12));
        assertNotNull(manager.findRequestById(30));
    }
}
