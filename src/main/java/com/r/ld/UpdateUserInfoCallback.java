package com.r.ld;

import sdk.api.ConfigSource;
import sdk.api.ConfigCallback;

import java.util.HashMap;

public class UpdateUserInfoCallback implements ConfigCallback {
    public final UpdateUserInfoRunnable runnable;

    public UpdateUserInfoCallback(UpdateUserInfoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfigReady(ConfigSource result) {
        result.writeTo(new HashMap<>());
        throw null;
    }
}
