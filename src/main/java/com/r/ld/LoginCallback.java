package com.r.ld;

import sdk.api.ConfigSource;
import sdk.api.ConfigCallback;

import java.util.HashMap;

public class LoginCallback implements ConfigCallback {
    public final LoginRunnable runnable;

    public LoginCallback(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfigReady(ConfigSource result) {
        result.writeTo(new HashMap<>());
        throw null;
    }
}
