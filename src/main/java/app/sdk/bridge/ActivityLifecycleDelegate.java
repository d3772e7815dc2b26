/*
 * Turns the game activity's callbacks into androidx lifecycle events and passes them on to the
 * social agents and the SdkBootstrap plugins. A hook that changes state first moves the inner
 * StateLifecycle to that event's target state, which calls every observer, and only then calls the
 * matching SocialAgentManager hook. Creation, new intents and results also walk
 * SdkBootstrap.plugins(), and each plugin call runs inside its own SdkBootstrap.step, named after
 * the plugin class and the hook. StateLifecycle replays past events to observers added late, so an
 * observer registered after creation still receives ON_CREATE.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.config.model.SplashConfig;
import app.reporting.SdkBootstrap;
import app.sdk.core.messaging.plugin.callback.ActivityResultListener;
import app.sdk.core.messaging.plugin.callback.ActivityResultPlugin;
import app.sdk.core.messaging.plugin.callback.PluginLifecycle;

import com.branefen.GameSdkActivity;
import com.r.ld.SocialAgentManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game activity's lifecycle: keeps the androidx {@link Lifecycle} state for its observers (the bridge), and hands
 * the activity, its results and new intents to the registered plugins (the Application's callbacks hand them
 * created/resumed/paused/destroyed), and every hook to the social login agents.
 */
public class ActivityLifecycleDelegate {
    /**
     * Also the LifecycleOwner handed to every observer, and the activity given to the social
     * agents on start, restart, stop and destroy; resumed and paused pass their own parameter
     * instead.
     */
    private final GameSdkActivity activity;
    /**
     * Starts as INITIALIZED and changes only through handle, which the onActivity hooks below
     * call.
     */
    private final StateLifecycle lifecycle = new StateLifecycle();

    public ActivityLifecycleDelegate(GameSdkActivity activity) {
        this.activity = activity;
    }

    /**
     * Observers added through this object get events from StateLifecycle.dispatch, with past
     * events up to the current state replayed first.
     */
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * The Activity parameter shadows the field, and it is this parameter that reaches the social
     * agent and the plugins. ON_CREATE is dispatched before any agent or plugin call, so observers
     * see creation first.
     */
    public void onActivityCreated(Bundle savedInstanceState, final Activity activity) {
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
        SdkBootstrap.step("SocialAgentManager.activityOnCreate", new Runnable() {
            public void run() {
                SocialAgentManager.getInstance().activityOnCreate(activity);
            }
        });
        for (final PluginLifecycle plugin : SdkBootstrap.plugins()) {
            // The step name is the plugin's class name plus ".onAttach", so each plugin's call can
            // be told apart by name.
            SdkBootstrap.step(plugin.getClass().getName() + ".onAttach", new Runnable() {
                public void run() {
                    plugin.onAttach(activity);
                }
            });
        }
    }

    /**
     * The social agent receives the intent first; after that only plugins implementing
     * ActivityResultPlugin receive it, each in its own step.
     */
    public void onNewIntent(Activity activity, final Intent intent) {
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
        for (final PluginLifecycle plugin : SdkBootstrap.plugins()) {
            if (plugin instanceof ActivityResultPlugin) {
                SdkBootstrap.step(plugin.getClass().getName() + ".onNewIntent", new Runnable() {
                    public void run() {
                        ((ActivityResultPlugin) plugin).onNewIntent(intent);
                    }
                });
            }
        }
    }

    /**
     * The social agent receives the result first, then each plugin that implements either result
     * interface, one step per plugin.
     */
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        for (final PluginLifecycle plugin : SdkBootstrap.plugins()) {
            if (plugin instanceof ActivityResultPlugin || plugin instanceof ActivityResultListener) {
                SdkBootstrap.step(plugin.getClass().getName() + ".onActivityResult", new Runnable() {
                    public void run() {
                        // ActivityResultPlugin is checked first, so a plugin that implements both
                        // interfaces receives only that interface's call.
                        if (plugin instanceof ActivityResultPlugin) {
                            ((ActivityResultPlugin) plugin).onActivityResult(activity, requestCode, resultCode, data);
                        } else {
                            ((ActivityResultListener) plugin).onActivityResult(activity, requestCode, resultCode, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * The state becomes STARTED before the agent hears of the start.
     */
    public void onActivityStarted() {
        lifecycle.handle(Lifecycle.Event.ON_START);
        SocialAgentManager.getInstance().activityonStart(activity);
    }

    /**
     * androidx has no restart event, so the state stays as it is and only the social agent is
     * told.
     */
    public void onActivityRestarted() {
        SocialAgentManager.getInstance().activityOnRestart(activity);
    }

    public void onActivityResumed(Activity activity) {
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    public void onActivityPaused(Activity activity) {
        // ON_PAUSE sets the state back to STARTED.
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    public void onActivityStopped() {
        // ON_STOP sets the state back to CREATED.
        lifecycle.handle(Lifecycle.Event.ON_STOP);
        SocialAgentManager.getInstance().activityOnStop(activity);
    }

    public void onActivityDestroyed() {
        // After this the state is DESTROYED. An observer added later gets no replay, because
        // DESTROYED is below CREATED.
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        SocialAgentManager.getInstance().activityOnDestroy(activity);
    }

    /**
     * Focus back on the game: full-screen mode hides the system bars again.
     */
    public void onFocusChanged(boolean hasFocus) {
        // Losing focus does nothing. The bars are hidden again only when focus returns and the
        // splash config has full-screen mode on.
        if (hasFocus && SplashConfig.getInstance().isFullScreenMode()) {
            SplashConfig.getInstance().hideSystemUi(activity);
        }
    }

    /**
     * The back key: the game is left through the exit flow.
     */
    public void onDispose() {
        // The delegate does not finish the activity here; the exit flow started through SdkBridge
        // and PayManager decides what happens.
        SdkBridge.getInstance().openExitGame();
    }

    /**
     * A {@link Lifecycle} that keeps its state itself and tells its observers each event.
     */
    final class StateLifecycle extends Lifecycle {
        /**
         * Copy-on-write, so an observer may add or remove observers while an event is being
         * dispatched; the loop in handle works on the list as it was when the loop began.
         */
        private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            // The list accepts duplicates: an observer added twice is held twice and receives each
            // later event twice.
            observers.add(observer);
            // Replays in order the events that lead up to the current state. While RESUMED a new
            // observer gets ON_CREATE, ON_START and ON_RESUME. While STARTED, after a pause, it
            // gets ON_CREATE and ON_START. While INITIALIZED or DESTROYED it gets nothing.
            for (Event event : new Event[]{Event.ON_CREATE, Event.ON_START, Event.ON_RESUME}) {
                if (state.isAtLeast(event.getTargetState())) {
                    dispatch(observer, event);
                }
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            // Removes only the first occurrence, so an observer added twice keeps its second
            // entry.
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handle(Event event) {
            // The state is set before any observer is called, so getCurrentState() read inside a
            // callback already returns the new state.
            state = event.getTargetState();
            for (LifecycleObserver observer : observers) {
                dispatch(observer, event);
            }
        }

        private void dispatch(LifecycleObserver observer, Event event) {
            // The owner is the outer activity field, the same for every observer and every event.
            LifecycleOwner owner = activity;
            // An observer that implements both interfaces gets two calls for one event:
            // onStateChanged first, then the matching DefaultLifecycleObserver method.
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            }
            // Observers that implement neither interface receive nothing from this dispatch.
            if (!(observer instanceof DefaultLifecycleObserver)) {
                return;
            }
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            switch (event) {
                case ON_CREATE: o.onCreate(owner); break;
                case ON_START: o.onStart(owner); break;
                case ON_RESUME: o.onResume(owner); break;
                case ON_PAUSE: o.onPause(owner); break;
                case ON_STOP: o.onStop(owner); break;
                case ON_DESTROY: o.onDestroy(owner); break;
                default: break;
            }
        }
    }
}
