/*
 * Tests the SocialAgentManager singleton. Before each test, the private static instance field is
 * cleared by reflection, so getInstance builds a fresh manager. Agents are loaded through the
 * private loadAgentClass, and the test reaches the new agent through TypeOneAgent.last, so it
 * relies on that call constructing the class. Results come back either to the ConfigCallback,
 * which collects them in answers, or as CodedArgs posted on the default EventBus. Work that login,
 * share and updateUserInfo defer is flushed with ShadowLooper.idleMainLooper before any assertion.
 */
package com.r.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branefen.GameSdkActivity;
import com.d.callbacks.SdkActivityCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.bridge.CodedArgs;
import sdk.api.ConfigCallback;
import sdk.api.ConfigSource;

/**
 * Social login through {@link SocialAgentManager} with the sign-in service's stand-in agent. The agent config's names
 * are hidden (""), so the config names no agent: the tests hand the manager an agent class name the way its config
 * loader does ({@code loadAgentClass}).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerTest {

    /** The stand-in agent as type 1. */
    public static class TypeOneAgent extends SdkActivityCallbacks {
        /**
         * Static, so it holds whichever agent was built last in any test; addAgent reads it right
         * after loading.
         */
        public static TypeOneAgent last;

        public TypeOneAgent() {
            super(1);
            last = this;
        }
    }

    /**
     * Every ConfigSource handed to the callback, in order; an ArrayList keeps null entries, which
     * the unsupported-type and no-agent tests rely on.
     */
    private final List<ConfigSource> answers = new ArrayList<>();
    private final ConfigCallback callback = new ConfigCallback() {
        @Override
        public void onConfigReady(ConfigSource source) {
            answers.add(source);
        }
    };

    @Before
    public void freshManager() throws Exception {
        // The test depends on the singleton field being named instance; if it is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field instance = SocialAgentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Passes TypeOneAgent's binary name, which ends in $TypeOneAgent because the class is nested;
     * reflection errors propagate and fail the test.
     */
    private static TypeOneAgent addAgent() throws Exception {
        Method load = SocialAgentManager.class.getDeclaredMethod("loadAgentClass", String.class);
        load.setAccessible(true);
        load.invoke(SocialAgentManager.getInstance(), TypeOneAgent.class.getName());
        return TypeOneAgent.last;
    }

    @Test
    public void refusedLoginReachesTheCallbackAsFailed() throws Exception {
        TypeOneAgent agent = addAgent();

        SocialAgentManager.getInstance().login(1, callback);
        // The callback is not expected before the main looper runs, so without this idle answers
        // would still be empty.
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertEquals(SdkActivityCallbacks.CODE_REFUSED, answers.get(0).getCount());
        assertFalse(SocialAgentManager.getInstance().isLogined(1));
        assertTrue(SocialAgentManager.getInstance().getLoginResult(1).isEmpty());
        // A refused login leaves the agent enabled.
        assertTrue(agent.isEnabled());
    }

    /** Takes the results posted for the engine. */
    public static class EngineSide {
        public final List<String> results = new ArrayList<>();

        @Subscribe
        public void onResult(CodedArgs args) {
            results.add(args.toString());
        }
    }

    @Test
    public void loginWithoutCallbackPostsItsResultForTheEngine() throws Exception {
        addAgent();
        EngineSide engine = new EngineSide();
        // Registered before login so the posted result is caught, and unregistered afterward so
        // this subscriber does not stay on the shared default bus into later tests.
        EventBus.getDefault().register(engine);

        SocialAgentManager.getInstance().login(1);
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(engine);

        // Exactly one post is expected, compared by the toString form of its CodedArgs.
        assertEquals(List.of("0 [false]"), engine.results);
    }

    @Test
    public void userInfoSetIsReadBack() throws Exception {
        addAgent();
        HashMap<String, String> info = new HashMap<>();
        info.put("nickname", "Ann");

        // No looper idling follows, so the value set must be readable at once.
        SocialAgentManager.getInstance().setUserInfo(1, info);

        assertEquals("Ann", SocialAgentManager.getInstance().getUserInfo(1).get("nickname"));
    }

    @Test
    public void shareIsHandedToTheAgentOfItsType() throws Exception {
        TypeOneAgent agent = addAgent();
        HashMap<String, String> share = new HashMap<>();
        share.put("", "1"); // the agent-type key is hidden: "" here
        share.put("title", "Play with me");

        SocialAgentManager.getInstance().share(share);
        ShadowLooper.idleMainLooper();

        assertEquals("Play with me", agent.lastShare.get("title"));
    }

    @Test
    public void gameActivityRestartReachesTheAgents() throws Exception {
        TypeOneAgent agent = addAgent();
        // setup runs create, start and resume. The first chain gives the restart the agent must
        // see; the second stops and destroys the activity so it does not outlive the test.
        ActivityController<GameSdkActivity> game = Robolectric.buildActivity(GameSdkActivity.class).setup();

        game.pause().stop().restart();
        game.pause().stop().destroy();

        assertTrue(agent.calls.contains("onActivityRestarted"));
    }

    @Test
    public void unsupportedAgentTypeAnswersNull() throws Exception {
        addAgent();

        // 7 is a type that no loaded agent has; the callback still runs exactly once, with null.
        SocialAgentManager.getInstance().login(7, callback);
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertFalse(SocialAgentManager.getInstance().isSupportSocialAgent(7));
        assertNull(SocialAgentManager.getInstance().getUserInfo(7));
    }

    @Test
    public void withoutAnAgentNothingIsInitialised() {
        // addAgent is not called here, so the manager has no agent at all.
        assertFalse(SocialAgentManager.getInstance().isInited(1));
        assertNull(SocialAgentManager.getInstance().getDefaultAgent());
        SocialAgentManager.getInstance().updateUserInfo(1, callback);
        ShadowLooper.idleMainLooper();
        // If updateUserInfo never answered, get(0) would throw IndexOutOfBoundsException and fail
        // the test.
        assertNull(answers.get(0));
    }
}
