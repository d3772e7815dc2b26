/*
 * Tests the BaseAdapter plugin contract using a plugin whose start-up agent and splash agent are
 * set directly. Provider records the config it is loaded with and answers done at once, while
 * Splash records the four values a splash report carries. setUp puts this plugin alone into the
 * shared manager and registers the event recorder, which tearDown removes. The second test checks
 * that a load waits for the adapter's delay before it is dispatched.
 */
package ad.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import app.ad.base.AdProvider;
import app.ad.base.AdSession;
import app.sdk.bridge.AdEvent;

/** The plugin contract: the ad source's start-up agent, the splash agent, and a load held back by a delay. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    public static class SourcePlugin extends BaseAdapter {
        @Override
        public void checkAD(AdInfo handler) {
        }

        @Override
        public String getName() {
            return "source";
        }
    }

    public static class Provider extends AdProvider {
        public ConfigReader config;

        @Override
        public void load(ConfigReader config, AdCompletionListener listener) {
            // Sets the inherited loaded flag before calling done, so the source already counts as
            // ready when the listener runs.
            this.config = config;
            loaded = true;
            listener.done(this, "ok");
        }
    }

    public static class Splash extends AdSession {
        public String reported;

        public void start() {
        }

        public void report(String name, String value, String value1, String from) {
            reported = name + "/" + value + "/" + value1 + "/" + from;
        }

        public void dispatch(AdInfo loadParams, EmbeddedAdHost adComponent) {
        }

        public void stop(AdInfo params) {
        }
    }

    private final AdManager2Test.Events events = new AdManager2Test.Events();
    private SourcePlugin plugin;
    private Provider provider;

    @Before
    public void setUp() {
        AdManager2 manager = AdManager2.getInstance3();
        manager.plugins.clear();
        plugin = new SourcePlugin();
        provider = new Provider();
        plugin.baseInitAgent = provider;
        manager.plugins.add(plugin);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void adSourceStartsTheInitAgentAndSplashGoesToItsAgent() {
        AdSourceRequest source = new AdSourceRequest("source", Collections.singletonMap("appId", "2882303761"));

        // loadAdSource finds the plugin named "source" and starts its init agent with the request
        // itself as the config.
        assertTrue(AdManager2.getInstance3().loadAdSource(source));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(source, provider.config);
        assertTrue(provider.loaded);

        Splash splash = new Splash();
        plugin.baseSplashAgent = splash;
        // openSplash passes its four arguments to the splash agent's report in order and gives the
        // agent the plugin's provider.
        plugin.openSplash("scene", "desc", "ad1", "cat");
        assertEquals("scene/desc/ad1/cat", splash.reported);
        assertSame(provider, splash.adProvider);
    }

    @Test
    public void delayedLoadIsDispatchedOnceTheDelayHasPassed() {
        // Marks the source as loaded, so the load waits only on the delay.
        provider.loaded = true;
        // A one-second delay: after 900 ms nothing has been dispatched, and by 1100 ms the request
        // has run and failed once.
        plugin.setDelayLoadAdTime(1);
        AdInfo info = new AdInfo();
        info.putParam(AdInfo.KEY_ID, "3");
        info.putParam(AdInfo.KEY_AD_TYPE, "banner");

        plugin.loadAD(info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(events.got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // dispatched: the ad type's agent is chosen by hidden names, so the request ends in its error callback
        assertEquals(1, events.got.size());
        assertEquals(AdEvent.RESULT, events.got.get(0).getEventType());
        assertEquals(AdInfo.STATE_FAILED, info.getState());
    }
}
