/*
 * Polls a stored flag once per second on the thread startPolling creates, until that flag is set.
 * Then, if startup has neither been handled nor shown a splash, it posts a ShowToastTask through
 * the message dispatcher and stops.
 */
package app.startup;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;
import app.sdk.core.messaging.MessageDispatcher;
import app.startup.util.StartupUtils;

public class PollTask implements Runnable {
    public final Activity activity;

    /**
     * The guard argument is not stored; only the activity is kept for the toast.
     */
    public PollTask(StartupGuard guard, Activity screenActivity) {
        this.activity = screenActivity;
    }

    @Override
    public void run() {
        boolean waiting = true;
        while (true) {
            boolean allowed;
            boolean triggered = MmkvPrefs.getBoolean(StartupGuard.configKey, false);
            // Re-evaluated on every pass, so a splash shown while polling cancels the toast.
            if (!StartupUtils.isAlreadyHandled() && !StartupUtils.hasShownSplash()) {
                allowed = true;
            } else {
                allowed = false;
            }
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 193);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 119));
            stringBuilder.append(triggered);
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 147));
            stringBuilder.append(allowed);
            LogUtil.logVerbose(tag, stringBuilder.toString());
            // An unset flag keeps the loop going, with one check per second via the sleep below.
            if (triggered && allowed) {
                MessageDispatcher.getInstance().post(new ShowToastTask(this));
                waiting = false;
            } else if (triggered && !allowed) {
                waiting = false;
            }
            if (!waiting) {
                return;
            }
            StartupUtils.sleep(1000);
        }
    }
}
