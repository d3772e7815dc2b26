/*
 * Queues records of downloaded ads and shows an activation popup for each one, one at a time, over
 * the app's current activity. Ads passed to enqueue collect on the main thread. After a 300 ms
 * quiet period they move into DownloadRecordStore, which a single background loop in runQueue
 * drains. The loop drops records that have expired or whose package is not installed, spaces
 * popups by each record's interval from the stored timestamp, and waits for a focused top activity
 * before posting displayPopup to the UI thread. The paused flag holds the loop while a dialog is
 * up, and the dialog callbacks remove the shown record, update the timestamp and clear paused.
 */
package app.ad.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.sdk.core.base.common.StaticAdRenderer;
import app.ad.sdk.core.base.deeplink.DeepLinkOpener;
import app.ad.sdk.core.base.download.popup.ActivatePopupDialog;
import app.ad.sdk.core.base.lifecycle.ActivityStackManager;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.ThreadUtils;
import app.analytics2.AnalyticsTracker;
import app.device.info2.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopupManager {
    /**
     * Bound to the main looper so the debounced flush messages from enqueue run on the main
     * thread; it holds this manager only weakly.
     */
    private final MainHandler handler = new MainHandler(Looper.getMainLooper(), this);

    /**
     * Keyed by package name, so a later ad with the same package replaces the earlier one.
     */
    private final Map<String, BaseAdInfo> infosByPackage = new HashMap<>();
    /**
     * Records from enqueue that wait for the next flush, keyed by record id so a repeated id
     * replaces the earlier record.
     */
    private final Map<Long, DownloadRecord> tasksById = new HashMap<>();

    /**
     * True while a runQueue loop is draining the store, so a second runQueue call returns at once
     * instead of starting another loop.
     */
    private boolean running;
    /**
     * Set just before a popup is posted to the UI thread and cleared in onDismissed; while it is
     * set, the loop only polls every 300 ms.
     */
    private boolean paused;
    /**
     * Set by a flush that added records, so a loop waiting for a focused activity drops its
     * current record and re-reads the first record of the store.
     */
    private boolean dismissPending;
    private StaticAdRenderer checker;
    private ActivatePopupDialog dialog;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * ensures it is created once.
     */
    private static class InstanceHolder {
        private static final PopupManager INSTANCE = new PopupManager();

        public static PopupManager get() {
            return INSTANCE;
        }
    }

    public static PopupManager getInstance() {
        return InstanceHolder.get();
    }

    private PopupManager() {
        checker = new StaticAdRenderer(AppContext.getContext());
    }

    public void addInfo(BaseAdInfo ad) {
        if (ad == null) {
            return;
        }
        String packageName = ad.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        infosByPackage.put(packageName, ad);
    }

    public BaseAdInfo removeInfo(String packageName) {
        return infosByPackage.remove(packageName);
    }

    static class MainHandler extends Handler {

        private WeakReference<PopupManager> ownerRef;

        public MainHandler(Looper looper, PopupManager owner) {
            super(looper);
            ownerRef = new WeakReference<PopupManager>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null) {
                return;
            }
            PopupManager owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            // Only message 1001, the debounced flush from enqueue, is handled; other codes are
            // ignored.
            switch (msg.what) {
                case 1001:
                    owner.flushPendingTasks();
                    break;
            }
        }
    }

    /**
     * The move into DownloadRecordStore happens in the listener's onStart, which runQueue calls on
     * the executor before it checks running, so records are saved even when a loop is already
     * active.
     */
    private void flushPendingTasks() {
        runQueue(new PopupListener() {
            @Override
            public void onStart() {
                Set<Map.Entry<Long, DownloadRecord>> entrySet = tasksById.entrySet();
                List<DownloadRecord> records = new ArrayList<>();
                for (Map.Entry<Long, DownloadRecord> entry : entrySet) {
                    Object value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    records.add((DownloadRecord) value);
                }
                tasksById.clear();
                // A non-empty batch signals an active loop to restart, since the new records can
                // change which record the store returns first.
                dismissPending = !records.isEmpty();
                DownloadRecordStore.saveRecords(records, true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void startQueue() {
        runQueue(null);
    }

    /**
     * Runs on the shared executor; onFinish is called at once when another loop is running, or
     * else after this loop empties the store.
     */
    public void runQueue(final PopupListener listener) {
        ThreadPools.executorService.execute(() -> {
            if (listener != null) listener.onStart();
            if (running) {
                if (listener != null) listener.onFinish();
                return;
            }
            running = true;
            while (!DownloadRecordStore.isEmpty()) {
                if (paused) {
                    try {
                        Thread.sleep(300
                        );
                    } catch (Exception e) {
                        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 122), e.getMessage());
                    }
                    continue;
                }
                // The record stays in the store while its popup is pending; it is removed only in
                // onShown, or below when it can no longer be shown.
                DownloadRecord task = DownloadRecordStore.getFirstRecord();
                if (task == null) {
                    DownloadRecordStore.clear();
                    continue;
                }
                long now = System.currentTimeMillis();
                if (!canShowNow(task, now)) {
                    DownloadRecordStore.removeRecord(task);
                    continue;
                }
                // Keep the minimum interval since the last popup was shown
                long exposedInterval = task.getPopExposedIntervalTimeMillis();
                // Example: with an interval of 5000 ms and a timestamp 2000 ms ago, waiting is
                // 2000 and the loop sleeps 3000 ms. onShown stores a timestamp in the future,
                // which makes waiting negative and the sleep longer.
                long waiting = now - DownloadRecordStore.getTimestamp();
                if (waiting < exposedInterval) {
                    // Checks validity at the end of the full interval, not just the remaining
                    // wait, so a record that expires within that span is dropped before sleeping.
                    if (!canShowNow(task, now + exposedInterval)) {
                        DownloadRecordStore.removeRecord(task);
                        continue;
                    }
                    try {
                        Thread.sleep(exposedInterval - waiting);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Wait until the top activity has focus and the task's scene allows showing
                while (!dismissPending) {
                    // Polls every 300 ms until the top activity has window focus and the scene
                    // rule passes, or until a flush sets dismissPending.
                    Activity top = ActivityStackManager.getInstance().getTopActivity();
                    if (top != null && top.hasWindowFocus() && canShowTask(task)) {
                        break;
                    }
                    try {
                        Thread.sleep(300
                        );
                    } catch (InterruptedException e) {
                        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 192), e.getMessage());
                    }
                }
                // Clears the flag and restarts with the store's first record without showing the
                // current one.
                if (dismissPending) {
                    dismissPending = false;
                    continue;
                }
                // Checked again because the sleeps above may have let the record expire or the
                // package be removed.
                if (canShowNow(task, System.currentTimeMillis())) {
                    // Set before posting so the next iteration waits instead of posting the same
                    // record again.
                    paused = true;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayPopup(task, ActivatePopupStyleType.typeOf(task.getPopStyle()), System.currentTimeMillis());
                        }
                    });
                } else {
                    DownloadRecordStore.removeRecord(task);
                }
            }
            running = false;
            if (listener != null) listener.onFinish();
        });
    }

    /**
     * Logs the attempt, replaces any open dialog with a new one in the record's style, and wires
     * the callbacks that feed back into the loop state.
     */
    private void displayPopup(final DownloadRecord task, final ActivatePopupStyleType style, final long now) {
        AnalyticsTracker.trackEvent(task.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 79), isForegroundActivity(task) ? Base64DecryptUtils.decrypt(new byte[]{}, 15) : Base64DecryptUtils.decrypt(new byte[]{}, 88), now, ""
        );
        dismissDialog();
        dialog = style.create();
        dialog.show(task, new ActivatePopupDialog.Callback() {
            @Override
            public void onShown() {
                AnalyticsTracker.trackEvent(task.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 154), style == ActivatePopupStyleType.POPUP_A ? Base64DecryptUtils.decrypt(new byte[]{}, 136) : Base64DecryptUtils.decrypt(new byte[]{}, 215), now, "");
                // The store updates run on the executor, off the UI thread. The timestamp moves
                // forward by the exposed time so the next interval counts from then.
                ThreadPools.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadRecordStore.removeRecord(task);
                        DownloadRecordStore.saveTimestamp(System.currentTimeMillis() + task.getPopExposedTime());
                    }
                });
            }

            @Override
            public void onDismissed() {
                // Releases the waiting loop so it can move on to the next record.
                paused = false;
                dialog = null;
                AnalyticsTracker.trackEvent(task.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 222), now, "");
                ThreadPools.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Overwrites the timestamp set in onShown, so the next popup's interval
                        // counts from the moment of dismissal.
                        DownloadRecordStore.saveTimestamp(System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onOpenClick(View view) {
                AnalyticsTracker.trackEvent(task.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 205), now, "");
                dismissDialog();
                activatePopupTask(task);
            }

            @Override
            public void onCancelClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * A record can be shown only while it is not expired and its package is installed on the
     * device.
     */
    private boolean canShowNow(DownloadRecord task, long now) {
        if (isExpired(task, now)) {
            return false;
        }
        if (!DeviceInfo.isPackageInstalled(AppContext.getApplication(), task.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * Scene 0 limits the popup to the activity recorded in the task; any other scene allows any
     * top activity.
     */
    private boolean canShowTask(DownloadRecord task) {
        if (task.getPopScene() != 0) {
            return true;
        }
        return isForegroundActivity(task);
    }

    /**
     * Example: a record made at time 1000 with a cache time of 60000 ms is expired from time 61000
     * on.
     */
    private boolean isExpired(DownloadRecord task, long now) {
        return now - task.getTime() >= task.getInstallCacheTimeMillis();
    }

    /**
     * Compares the recorded name with the top activity's fully qualified class name; when there is
     * no top activity, the result is false.
     */
    private boolean isForegroundActivity(DownloadRecord task) {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        if (top == null) {
            return false;
        }
        return TextUtils.equals(task.getActivityClassName(), top.getClass().getName());
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void activatePopupTask(DownloadRecord task) {
        try {
            String deeplink = task.getDeeplink();
            String packageName = task.getPackageName();
            String validationMethods = task.getValidationInfo();
            // The deeplink is opened only when verify returns false. Any error from either call is
            // caught and logged, so the click handler does not throw.
            if (!checker.verify(validationMethods, packageName, deeplink)) {

                DeepLinkOpener.getInstance().open(AppContext.getApplication(), deeplink, packageName);
            }
        } catch (Throwable e) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 222), e);
        }
    }

    public void enqueue(BaseAdInfo ad, long now) {
        if (ad == null || !ad.isPopupActivate()) {
            return;
        }
        DownloadRecord task = DownloadRecord.fromAdInfo(ad, now);
        tasksById.put(task.getId(), task);
        // Removing the pending message first debounces the flush: enqueues less than 300 ms apart
        // lead to one flush, 300 ms after the last one.
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 300);
    }

    /**
     * onStart runs on the executor before the loop starts or is skipped; onFinish runs when
     * runQueue's task ends.
     */
    public interface PopupListener {
        void onStart();

        void onFinish();
    }
}
