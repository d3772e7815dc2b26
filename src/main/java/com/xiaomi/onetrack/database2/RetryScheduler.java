/*
 * Runs batched uploads on a looper thread, using each message's what as the priority passed to
 * UploadManager.uploadBatch. requestTrigger and StartupTask queue these priority messages, and
 * handleMessage uploads them. When an upload fails, handleMessage posts a single check message
 * (CHECK_WHAT) after currentDelay, and requestTrigger drops new requests while that check is
 * pending. Each check retries through backOff, which doubles the delay on failure and restores
 * BASE_DELAY on success. The constructor registers a ConnectionReceiver that is given this
 * scheduler.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryScheduler extends Handler {
    private static final int BASE_DELAY = 10 * 1000; // 10 s
    private static final int MAX_DELAY = 20 * 60 * 1000; // 20 min
    private static final int CHECK_WHAT = 1000; // message what reserved for the back-off check

    private static final int SHORT_DELAY = 5 * 1000; // 5 s
    private static final int MEDIUM_DELAY = 15 * 1000; // 15 s
    private static final int LONG_DELAY = 20 * 60 * 1000; // 20 min

    /**
     * Back-off delay in milliseconds, shared by handleMessage and backOff; it stays between
     * BASE_DELAY and MAX_DELAY.
     */
    private int currentDelay = BASE_DELAY;

    private AtomicBoolean started = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    private static final String tag = null;

    /**
     * Static accessor that lets other classes read the started flag of the given scheduler.
     */
    public static AtomicBoolean getStarted(RetryScheduler retryScheduler) {
        return retryScheduler.started;
    }

    public RetryScheduler(Looper looper) {
        super(looper);
        receiver = new ConnectionReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    // Doubles the check delay (up to MAX_DELAY) while the upload keeps failing, resets it on success
    private void backOff() {
        // Retries with priority 2, whichever priority failed first.
        boolean result = UploadManager.getInstance().uploadBatch(2);
        if (!result) {
            // Clears any queued check so only one stays pending.
            removeMessages(CHECK_WHAT);
            // Starting from the 10 s base, repeated failures give 20, 40, 80, 160, 320 and 640 s,
            // then 1280 s, which is over MAX_DELAY and is clamped to 1200 s.
            currentDelay *= 2;
            if (currentDelay > MAX_DELAY) {
                currentDelay = MAX_DELAY;
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 121) + currentDelay);
            sendEmptyMessageDelayed(CHECK_WHAT, currentDelay);
        } else {
            // Success restores the base, so the next failure cycle starts at 10 s again.
            currentDelay = BASE_DELAY;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 36));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Returns without uploading unless uploads are allowed, the SDK is ready and getEnabled
        // reports false; the message is dropped, not requeued.
        if (!TrackConfig.isUploadAllowed() || !TrackConfig.isSdkReady() || TrackConfig.getEnabled()) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 0) + TrackConfig.isUploadAllowed()
                    + HexDecryptUtils.decrypt(new byte[]{}, 55) + TrackConfig.isSdkReady() + Base64DecryptUtils.decrypt(new byte[]{}, 72)
                    + TrackConfig.getEnabled());
            return;
        }
        int what = msg.what;
        if (what == CHECK_WHAT) {
            backOff();
        } else {
            boolean result = UploadManager.getInstance().uploadBatch(what);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 54) + result + HexDecryptUtils.decrypt(new byte[]{}, 126) + what);
            if (!result) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 106));
                // A check is started only when none is queued, so several failing priorities share
                // one back-off timer and don't reset its delay.
                if (!hasMessages(CHECK_WHAT)) {
                    sendEmptyMessageDelayed(CHECK_WHAT, currentDelay);
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 107) + currentDelay);
                }
            }
        }
    }

    /**
     * With clearCurrent, any pending message of this priority is replaced by one that runs at
     * once; otherwise a pending priority is left alone, and a new one waits
     * TrackConfig.getInterval(priority).
     */
    public void requestTrigger(int priority, boolean clearCurrent) {
        // While a back-off check is queued, every trigger is ignored, so uploads are not retried
        // faster than the back-off allows.
        if(hasMessages(CHECK_WHAT)) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 138) + priority);
            return;
        }
        if(clearCurrent) {
            removeMessages(priority);
        }
        if(!hasMessages(priority)) {
            long delay;
            if(clearCurrent){
                delay = 0L;
            } else {
                delay = TrackConfig.getInterval(priority);
            }
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                    Base64DecryptUtils.decrypt(new byte[]{}, 101) + priority + Base64DecryptUtils.decrypt(new byte[]{}, 97) + delay);
            scheduleDelayed(priority, delay);
        }
    }

    /**
     * With no context, no receiver is registered and connectivity broadcasts never reach this
     * scheduler.
     */
    private void registerReceiver(Context context) {
        if(context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 235));
            // Passing this handler makes the receiver's callbacks run on the same looper thread as
            // handleMessage.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e){
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 187) + e);
        }
    }

    /**
     * Removing first keeps at most one queued message per priority.
     */
    private void scheduleDelayed(int priority, long delay) {
        removeMessages(priority);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 28) + priority +
                Base64DecryptUtils.decrypt(new byte[]{}, 71) + delay);
        sendEmptyMessageDelayed(priority, delay);
    }

    /**
     * Runs a SchedulerTask for this scheduler through TaskExecutor; StartupTask calls this first.
     */
    public void submitTask() {
        TaskExecutor.execute(new SchedulerTask(this));
    }
}
