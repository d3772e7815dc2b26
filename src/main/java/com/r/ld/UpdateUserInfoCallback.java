/*
 * Used by UpdateUserInfoRunnable when the delay is nonzero. Loads the result into a map, then
 * posts an EventBus CodedArgs with code 1, a flag that is true when the count is zero, and the map
 * as a JSON string.
 */
package com.r.ld;

import app.sdk.bridge.CodedArgs;
import sdk.api.ConfigSource;
import sdk.api.ConfigCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UpdateUserInfoCallback implements ConfigCallback {
    public final UpdateUserInfoRunnable runnable;

    public UpdateUserInfoCallback(UpdateUserInfoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfigReady(ConfigSource result) {
        HashMap<String, String> info = new HashMap<>();
        result.load(info);
        EventBus.getDefault().post(new CodedArgs(1, result.getCount() == 0, new JSONObject(info).toString()));
    }
}
