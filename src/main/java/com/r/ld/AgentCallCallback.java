package com.r.ld;

import sdk.api.ConfigSource;
import sdk.api.ConfigCallback;

import java.util.HashMap;

public class AgentCallCallback implements ConfigCallback {
    public final AgentCallRunnable runnable;

    public AgentCallCallback(AgentCallRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfigReady(ConfigSource result) {
        result.writeTo(new HashMap<>());
        throw null;
    }
}
