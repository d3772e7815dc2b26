/*
 * Runs the toast step of polling: it records a preference flag as true, reports an event, then
 * shows a string resource as a toast over the activity the poll task captured.
 */
package app.startup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.report.EventReporter;
import com.jh.gsdts.mig.R;

import app.config.store.LogUtil;
import app.config.store.PrefsHelper;
import app.ui.toast.StaticAdRenderer;

public class ShowToastTask implements Runnable {
    public final PollTask owner;

    public ShowToastTask(PollTask parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 122));
        PrefsHelper.putBoolean3(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 254), true);
        EventReporter.trackEventWithInfo(HexDecryptUtils.decrypt(new byte[]{}, 74));
        // Uses the activity captured when polling began, which may no longer be on screen.
        StaticAdRenderer.showToast(this.owner.activity, this.owner.activity.getResources().getString(R.string.oyk));
    }
}
