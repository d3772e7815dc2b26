// Stand-in for the outside sign-in/share service's agent (com.d.callbacks.SdkActivityCallbacks): keeps what it is given and answers through the callbacks it is handed; it refuses sign-in, sharing and the other requests unless a caller's own setGranted(true) lets them through.
package com.d.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.api.ConfigCallback;
import sdk.api.ConfigSource;

public class SdkActivityCallbacks {
    public static final int CODE_DONE = 0;
    public static final int CODE_REFUSED = -1;

    public final int channelId;
    public Context context;
    public boolean initialized;
    public boolean granted;
    public boolean loggedIn;
    public boolean privacyAccepted;
    public ConfigSource loginResult;
    public final HashMap<String, String> userInfo = new HashMap<>();
    public HashMap<String, String> lastShare;
    public HashMap<String, String> lastInvite;
    /** Every other call it was given, "method arg..." in order (activity hooks, mini program, customer service, ...). */
    public final List<String> calls = new ArrayList<>();

    public SdkActivityCallbacks() {
        this(0);
    }

    public SdkActivityCallbacks(int channelId) {
        this.channelId = channelId;
    }

    /** Lets the service accept (true) or refuse (false, the default) what it is asked. */
    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    private ConfigSource answer() {
        return granted ? new ConfigSource(CODE_DONE, "done", userInfo) : new ConfigSource(CODE_REFUSED, "refused", null);
    }

    public void initialize(Context context, Runnable onReady) {
        this.context = context;
        this.initialized = true;
        if (onReady != null) {
            onReady.run();
        }
    }

    public int getChannelId() {
        return channelId;
    }

    public void login(ConfigCallback callback) {
        loginResult = answer();
        loggedIn = granted;
        callback.onConfigReady(loginResult);
    }

    public void callAgent(int value, ConfigCallback callback) {
        calls.add("callAgent " + value);
        login(callback);
    }

    public void updateUserInfo(ConfigCallback callback) {
        callback.onConfigReady(loggedIn ? new ConfigSource(CODE_DONE, "done", userInfo) : new ConfigSource(CODE_REFUSED, "not signed in", null));
    }

    public void updateUserInfoWithDelay(ConfigCallback callback, int delaySeconds) {
        calls.add("updateUserInfoWithDelay " + delaySeconds);
        updateUserInfo(callback);
    }

    /** The last login's answer, or null before any. */
    public ConfigSource getAdInfo() {
        return loginResult;
    }

    /** The user info it holds. */
    public ConfigSource getConfig() {
        return new ConfigSource(CODE_DONE, "", userInfo);
    }

    public void setUserInfo(HashMap<String, String> info) {
        if (info != null) {
            userInfo.putAll(info);
        }
    }

    public void dispatchData(HashMap<String, String> params, ConfigCallback callback) {
        lastShare = params == null ? null : new HashMap<>(params);
        callback.onConfigReady(answer());
    }

    public void invite(HashMap<String, String> params, ConfigCallback callback) {
        lastInvite = params == null ? null : new HashMap<>(params);
        callback.onConfigReady(answer());
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public boolean isEnabled() {
        return initialized;
    }

    public boolean isInitialized() {
        return loggedIn;
    }

    public boolean isActive() {
        return initialized;
    }

    public void launchMiniProgram(String originalId, String path) {
        calls.add("launchMiniProgram " + originalId + " " + path);
    }

    public void onSessionEnd() {
        loggedIn = false;
        calls.add("onSessionEnd");
    }

    public void openApplication() {
        calls.add("openApplication");
    }

    public void openWxCustomer(String corpId, String url, ConfigCallback callback) {
        calls.add("openWxCustomer " + corpId + " " + url);
        callback.onConfigReady(answer());
    }

    public void askForSomething(int type, String[] permissions, String description, String permissionType, ConfigCallback callback) {
        calls.add("askForSomething " + type + " " + permissionType);
        callback.onConfigReady(answer());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onActivityCreated(Activity activity) {
        calls.add("onActivityCreated");
    }

    public void onActivityStarted(Activity activity) {
        calls.add("onActivityStarted");
    }

    public void onActivityRestarted(Activity activity) {
        calls.add("onActivityRestarted");
    }

    public void onActivityResumed(Activity activity) {
        calls.add("onActivityResumed");
    }

    public void onActivityPause(Activity activity) {
        calls.add("onActivityPause");
    }

    public void onActivityStopped(Activity activity) {
        calls.add("onActivityStopped");
    }

    public void onActivityDestroyed(Activity activity) {
        calls.add("onActivityDestroyed");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        calls.add("onSaveInstanceState");
    }
}
