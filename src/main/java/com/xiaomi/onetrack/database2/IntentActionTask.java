/*
 * Responds to broadcast intents. For either of two recognised actions it requests an upload from
 * UploadManager, with priority 0 for the first action and 2 for the second, and also triggers
 * UploadScheduler. Any other action is ignored.
 */
package com.xiaomi.onetrack.database2;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

public class IntentActionTask implements Runnable {
    public final ActionReceiver manager;
    public final Intent intent;

    public IntentActionTask(ActionReceiver actionReceiver, Intent intent) {
        this.manager = actionReceiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 16));
            // Only the two matched actions reach this point, so any action that is not the first
            // one is the second and gets priority 2.
            int priority = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42)) ? 0 : 2;
            UploadManager.getInstance().triggerUpload(priority, false);
            UploadScheduler.getInstance().triggerUpload();
        }
    }
}
