package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change, has the scheduler check the network (and send the stored pings when it is up).
 */
public class UploadReceiver extends BroadcastReceiver {
    // UploadScheduler's network-check message
    private static final int MSG_NETWORK_CHECK = 10;

    private final UploadScheduler scheduler;

    public UploadReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.UploadHandler handler = UploadScheduler.getHandler(scheduler);
        if (handler != null) {
            handler.removeMessages(MSG_NETWORK_CHECK);
            handler.sendEmptyMessage(MSG_NETWORK_CHECK);
        }
    }
}
