/*
 * Gives the current time, corrected by an NTP answer when one has been obtained. sync posts a task
 * to TaskExecutor that queries each of hosts in order, stops at the first success, and records a
 * matching pair of elapsed time and corrected wall time. now() extrapolates from that pair with
 * the monotonic clock, or uses the system clock until a pair exists. hosts starts empty, so sync
 * records nothing until it is filled.
 */
package app.config.store;

import android.os.SystemClock;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Date;

import app.task.TaskExecutor;

public class TimeSync {
    public static TimeSync instance;
    public String[] hosts = {};
    public long wallAtSync;
    public long elapsedAtSync;
    public static String TAG = "DNTimeUtils";
    public boolean synced = false;

    public static TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }


    public Date now() {
        var elapsedNow = SystemClock.elapsedRealtime();
        // elapsedAtSync is 0 until a sync stores it; with system time 10,000 and elapsed 4,000 the
        // offset is 6,000.
        if (elapsedAtSync == 0) {
            var sysOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            return new Date(elapsedNow + sysOffset);
        } else {
            // Synced at elapsed 5,000 with wall 100,000, elapsed 8,000 gives 103,000, independent
            // of later system clock changes.
            return new Date(elapsedNow - elapsedAtSync + wallAtSync);
        }
    }

    public long uptimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    public void sync() {
        TaskExecutor.getInstance().post(() -> {
            var sntpClient = new NtpClient();
            for (var host : hosts) {
                if (sntpClient.queryServer(host, 30_000)) {
                    // This value is only logged.
                    long now = sntpClient.getNetworkTime() + SystemClock.elapsedRealtime() - sntpClient.getResponseTicks();
                    LogUtil.logVerbose(TAG, HexDecryptUtils.decrypt(new byte[]{

                    },161) + now / 1000);
                    // Both fields are written in the posted task, back to back, so they describe
                    // the same moment.
                    elapsedAtSync = SystemClock.elapsedRealtime();
                    wallAtSync = System.currentTimeMillis() + sntpClient.getClockOffset();
                    synced = true;
                    break;
                }
            }
        });
    }
}
