/*
 * Runs the app's startup as named steps through step, which catches any Throwable and logs it, so
 * one failing step does not stop the later ones. attachContext runs first, from attachBaseContext,
 * and initSdk runs from onCreate. The plugin list is looked up once, cached in the static field
 * plugins, and shared by both phases and by PluginActivityCallbacks. Within each phase the steps
 * run in the order written: the controller gets the Application before any plugin is attached, and
 * plugins are started before their activity callbacks are registered.
 */
package app.reporting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import ad.interstitial.view.AppContext;

import analytics.session.SessionManager;

import app.config.model.SplashConfig;
import app.config.remote.RemoteConfigLoader;
import app.config.store.MmkvPrefs;
import app.intent.ContextHolder;
import app.sdk.core.messaging.plugin.ServiceLocator;
import app.sdk.core.messaging.plugin.callback.PluginLifecycle;
import app.startup.StartupGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: {@link CacheApplication} hands its context and startup here.
 * Each step runs on its own, so a step that fails (often on a hidden value) is logged and the rest still run.
 */
public final class SdkBootstrap {
    public static final String TAG = "SdkBootstrap";
    /**
     * Null until the first plugins() call. If code sets it before that call, plugins() returns
     * that list instead of asking the registry.
     */
    public static List<PluginLifecycle> plugins;

    private SdkBootstrap() {
    }

    /**
     * From {@code attachBaseContext}: the controller and context holders, the key-value store, and the plugins' attach.
     */
    public static void attachContext(final Application app, final Context base) {
        // This runs first so that the code after it, plugins included, can reach the Application
        // through the controller.
        step("SdkController.init", new Runnable() {
            public void run() {
                SdkController.getInstance().init(app);
            }
        });
        step("ContextHolder.context", new Runnable() {
            public void run() {
                ContextHolder.context = app;
            }
        });
        step("MmkvPrefs.init", new Runnable() {
            public void run() {
                MmkvPrefs.init(app);
            }
        });
        // Each plugin's attach is its own step, so one plugin that throws does not skip the
        // others.
        for (final PluginLifecycle plugin : plugins()) {
            step(plugin.getClass().getName() + ".onAppAttach", new Runnable() {
                public void run() {
                    plugin.onAppAttach(app, base);
                }
            });
        }
    }

    /**
     * From {@code onCreate}: the settings, the plugins' start, the activity lifecycle for the plugins, and the startup guard.
     */
    public static void initSdk(final Application app) {
        step("SplashConfig.loadConfig", new Runnable() {
            public void run() {
                SplashConfig.getInstance().loadConfig(app);
            }
        });
        step("AppContext.init", new Runnable() {
            public void run() {
                AppContext.init(app);
            }
        });
        step("RemoteConfigLoader callbacks", new Runnable() {
            public void run() {
                RemoteConfigLoader.getInstance().registerFetchCallback();
                RemoteConfigLoader.getInstance().registerReadyCallback();
            }
        });
        step("SessionManager.init", new Runnable() {
            public void run() {
                SessionManager.getInstance().init(app);
            }
        });
        // These four calls share one step: if one throws, the calls after it in this step are
        // skipped.
        step("OneTrack start (OneTrackManager.init, EventStore.init, ReceiverManager.init, RemoteConfig.start)", new Runnable() {
            public void run() {
                com.xiaomi.ad.common.onetrack.OneTrackManager.getInstance().init(app);
                com.xiaomi.onetrack.database2.EventStore.init(app);
                com.xiaomi.onetrack.event3.ReceiverManager.init(app);
                com.xiaomi.onetrack.config.RemoteConfig.start();
            }
        });
        // The list is read once here, and this same object is handed to the activity callbacks
        // below.
        final List<PluginLifecycle> plugins = plugins();
        for (final PluginLifecycle plugin : plugins) {
            // Plugins are started one at a time: plugin A's onAppStart and onAppInit both run
            // before plugin B's. They are separate steps, so onAppInit still runs when onAppStart
            // threw.
            step(plugin.getClass().getName() + ".onAppStart", new Runnable() {
                public void run() {
                    plugin.onAppStart();
                }
            });
            step(plugin.getClass().getName() + ".onAppInit", new Runnable() {
                public void run() {
                    plugin.onAppInit(app);
                }
            });
        }
        // These callbacks are registered only after every plugin has started, so plugins are told
        // only of activity events from this point on.
        step("plugin activity callbacks", new Runnable() {
            public void run() {
                app.registerActivityLifecycleCallbacks(new PluginActivityCallbacks(plugins));
            }
        });
        step("StartupGuard.waitForActivity", new Runnable() {
            public void run() {
                StartupGuard.getInstance().waitForActivity(true);
            }
        });
        Log.i(TAG, "start done");
    }

    /**
     * The registered plugins that take the application and activity lifecycle.
     */
    public static synchronized List<PluginLifecycle> plugins() {
        // Being synchronized with this null check makes the registry lookup happen only once. A
        // failed lookup caches an empty list and is not retried.
        if (plugins == null) {
            try {
                plugins = ServiceLocator.INSTANCE.getServices(PluginLifecycle.class);
            } catch (Throwable t) {
                Log.w(TAG, "failed: plugin registry", t);
                plugins = new ArrayList<>();
            }
            for (PluginLifecycle plugin : plugins) {
                Log.i(TAG, "plugin " + plugin.getClass().getName());
            }
        }
        return plugins;
    }

    /**
     * Returns true when the step finished and false when it threw; Errors are caught along with
     * exceptions.
     */
    public static boolean step(String name, Runnable step) {
        try {
            step.run();
            Log.i(TAG, "ok: " + name);
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "failed: " + name, t);
            return false;
        }
    }

    /**
     * Hands activity created/resumed/paused/destroyed to every plugin.
     */
    public static final class PluginActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * When built by initSdk, this is the same list object that SdkBootstrap.plugins holds.
         */
        public final List<PluginLifecycle> plugins;

        public PluginActivityCallbacks(List<PluginLifecycle> plugins) {
            this.plugins = plugins;
        }

        /**
         * Each plugin gets its own step, so one plugin's failure does not keep the others from
         * hearing of the activity.
         */
        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            for (final PluginLifecycle plugin : plugins) {
                step(plugin.getClass().getName() + ".onActivityCreated", new Runnable() {
                    public void run() {
                        plugin.onActivityCreated(activity);
                    }
                });
            }
        }

        /**
         * Started, stopped and save-state events are not passed on to the plugins.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            for (final PluginLifecycle plugin : plugins) {
                step(plugin.getClass().getName() + ".onActivityResumed", new Runnable() {
                    public void run() {
                        plugin.onActivityResumed(activity);
                    }
                });
            }
        }

        @Override
        public void onActivityPaused(final Activity activity) {
            for (final PluginLifecycle plugin : plugins) {
                step(plugin.getClass().getName() + ".onActivityPaused", new Runnable() {
                    public void run() {
                        plugin.onActivityPaused(activity);
                    }
                });
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(final Activity activity) {
            for (final PluginLifecycle plugin : plugins) {
                step(plugin.getClass().getName() + ".onActivityDestroyed", new Runnable() {
                    public void run() {
                        plugin.onActivityDestroyed(activity);
                    }
                });
            }
        }
    }
}
