/*
 * Turns an agent call's ConfigSource result into an EventBus CodedArgs event with code 0, whose
 * flag is true when the result's count is zero.
 */
package com.r.ld;

import app.sdk.bridge.CodedArgs;
import sdk.api.ConfigSource;
import sdk.api.ConfigCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AgentCallCallback implements ConfigCallback {
    public final AgentCallRunnable runnable;

    public AgentCallCallback(AgentCallRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfigReady(ConfigSource result) {
        EventBus.getDefault().post(new CodedArgs(0, result.getCount() == 0));
    }
}
