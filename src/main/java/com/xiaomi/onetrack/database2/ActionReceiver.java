package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the broadcasts {@link EventStore} listens for to {@link IntentActionTask} on the background thread.
 */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        BackgroundExecutor.post(new IntentActionTask(this, intent));
    }
}
