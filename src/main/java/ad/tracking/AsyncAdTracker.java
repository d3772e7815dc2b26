/*
 * Queues ad event reports on the shared worker pool so the caller returns at once. Each task
 * builds an action without interaction counts and submits it through the inherited tracker.
 */
package ad.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import ad.interstitial.view.ThreadPools;

public class AsyncAdTracker extends BaseAdTracker {
    public AsyncAdTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    public void trackAsync(AdEvent event, String passback) {
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // adSlotId is read when the task runs, not when trackAsync is called.
                AdAction adAction = buildAction(adSlotId, event, null, passback);
                trackAction(adAction);
            }
        });
    }
}
