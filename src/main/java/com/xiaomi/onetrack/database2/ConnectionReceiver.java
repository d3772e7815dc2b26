package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change, runs {@link StartupTask} on the scheduler's thread.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    public final RetryScheduler scheduler;

    public ConnectionReceiver(RetryScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduler.post(new StartupTask(this));
    }
}
