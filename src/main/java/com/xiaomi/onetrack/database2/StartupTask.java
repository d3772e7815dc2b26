/*
 * Submits the scheduler's task and, if the network is connected, queues one upload message each
 * for priorities 0, 1 and 2. Each message waits for its priority's TrackConfig interval, and a
 * priority that already has a message pending is skipped.
 */
package com.xiaomi.onetrack.database2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class StartupTask implements Runnable {

    public final ConnectionReceiver receiver;

    public StartupTask(ConnectionReceiver connectionReceiver) {

        receiver = connectionReceiver;
    }

    @Override
    public void run() {
        // Submitted before the connectivity check, so it runs whether or not the network is up.
        receiver.scheduler.submitTask();
        try {
            boolean isConnected = NetworkUtils.isNetworkConnected();
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{(byte) 0x35, (byte) 0x70, (byte) 0x62, (byte) 0x36, (byte) 0x6C, (byte) 0x66, (byte) 0x53, (byte) 0x51, (byte) 0x78, (byte) 0x4B, (byte) 0x33, (byte) 0x41, (byte) 0x70, (byte) 0x64, (byte) 0x63, (byte) 0x3D, (byte) 0x0A}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 38) + isConnected);
            if (isConnected) {
                int[] priorities = {0, 1, 2};
                for (int priority : priorities) {
                    int delay = TrackConfig.getInterval(priority);
                    // Unlike requestTrigger, this doesn't look for a pending back-off check, so it
                    // can queue uploads during back-off.
                    if (!receiver.scheduler.hasMessages(priority)) {
                        receiver.scheduler.sendEmptyMessageDelayed(priority, delay);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the network check or the scheduling is logged and swallowed.
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 51) + e);
        }
    }
}
