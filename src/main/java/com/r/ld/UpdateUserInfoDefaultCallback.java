package com.r.ld;

import sdk.api.ConfigSource;
import sdk.api.ConfigCallback;

import java.util.HashMap;

public class UpdateUserInfoDefaultCallback implements ConfigCallback {
    public final UpdateUserInfoRunnable runnable;

    public UpdateUserInfoDefaultCallback(UpdateUserInfoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfigReady(ConfigSource result) {
        result.writeTo(new HashMap<>());
        throw null;
    }
}
