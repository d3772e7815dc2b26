package app.reporting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import ad.interstitial.view.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the Application and follows its activities: "current" is the last resumed activity
 * still alive, "top" the last created or resumed one still alive.
 */
public class SdkController implements Application.ActivityLifecycleCallbacks {
    public static final SdkController instance = new SdkController();

    public Application application;
    public Activity currentActivity;
    public final List<Activity> activities = new ArrayList<>();
    public final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    public final List<ResultListener> resultListeners = new CopyOnWriteArrayList<>();

    protected SdkController() {
    }

    public static SdkController getSharedInstance() {
        return instance;
    }

    public static SdkController getInstance() {
        return instance;
    }

    /**
     * Called by the start code with the Application; registers the activity callbacks once per Application
     * (a process has one; Robolectric makes a new one for each test while this instance stays).
     */
    public synchronized void init(Application app) {
        if (application != app) {
            application = app;
            currentActivity = null;
            activities.clear();
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isInitialized() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    /**
     * The current activity when there is one (dialogs need it), else the Application.
     */
    public Context getContextForUi() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : application;
    }

    public synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The activity an ad is launched from.
     */
    public Activity getLaunchActivity() {
        return getTopActivity();
    }

    public void setVerboseLogging(boolean verbose) {
        AppLog.setDebugEnabled(verbose);
    }

    public void addConfigListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void addStringCallback(ResultListener listener) {
        resultListeners.add(listener);
    }

    /**
     * Hands a state to every listener added with {@link #addConfigListener} (the bridge, once the game is up).
     */
    public void notifyState(AdState state, StatusCode code) {
        for (StateListener listener : stateListeners) {
            listener.onStateChange(state, code);
        }
    }

    /**
     * Hands a result to every callback added with {@link #addStringCallback} (the bridge, with the game's config).
     */
    public void notifyResult(String key, String content) {
        for (ResultListener listener : resultListeners) {
            listener.onResult(key, content);
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        currentActivity = activity;
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public interface StateListener {
        void onStateChange(AdState state, StatusCode code);
    }

    public interface ResultListener {
        void onResult(String key, String content);
    }
}
