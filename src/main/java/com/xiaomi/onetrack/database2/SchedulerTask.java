/*
 * A Runnable guarded by the scheduler's started flag: a run that finds the flag set returns at
 * once, and otherwise it loads the token config and logs whether the first token is non-empty.
 */
package com.xiaomi.onetrack.database2;

import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes sure the upload key config is there (read from store or fetched), one run at a time.
 */
public class SchedulerTask implements Runnable {
    private final RetryScheduler scheduler;

    public SchedulerTask(RetryScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        AtomicBoolean started = RetryScheduler.getStarted(scheduler);
        if (!started.compareAndSet(false, true)) {
            return;
        }
        try {
            String[] tokens = ConfigManager.getInstance().getTokens();
            Logger.debug("SchedulerTask", "key config present: " + (tokens[0] != null && !tokens[0].isEmpty()));
        } catch (Exception e) {
            Logger.error("SchedulerTask", "key config failed", e);
        } finally {
            // Reset in finally so that a failed run does not block every later one.
            started.set(false);
        }
    }
}
