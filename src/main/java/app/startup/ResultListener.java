/*
 * Reacts to SDK state callbacks. On the first successful load it marks the shared guard handled
 * and schedules a delayed launch check through RetryTask, taking the delay from splash config when
 * that value parses as an integer.
 */
package app.startup;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.model.SplashConfig;
import app.config.store.HandlerUtils;
import app.config.store.LogUtil;
import app.reporting.AdState;
import app.reporting.SdkController;
import app.reporting.StatusCode;

public class ResultListener implements SdkController.StateListener {
    public final StartupGuard guard;
    public final boolean launch;

    public ResultListener(StartupGuard startupGuard, boolean isLaunch) {
        this.guard = startupGuard;
        this.launch = isLaunch;
    }

    @Override
    public void onStateChange(AdState callbackState, StatusCode callbackCode) {
        // Only a LOADED state with a SUCCESS code counts, and only while the guard is not yet
        // handled.
        if (callbackState != null && callbackState == AdState.LOADED && callbackCode != null && callbackCode == StatusCode.SUCCESS && !StartupGuard.isHandled(this.guard)) {
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 237) + callbackState + HexDecryptUtils.decrypt(new byte[]{}, 95) + callbackCode);
            // Marked before scheduling, so later success callbacks schedule nothing more.
            StartupGuard.setHandled(this.guard, true);
            // Default is 20000 ms; a config value of "5000" gives 5000, while an empty or
            // non-numeric value keeps 20000.
            int delayMs = 20000;
            String configValue = SplashConfig.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 43));
            if (!TextUtils.isEmpty(configValue)) {
                try {
                    delayMs = Integer.parseInt(configValue);
                } catch (Exception parseError) {
                    LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 227) + parseError.toString());
                }
            }
            HandlerUtils.postDelayed2(new RetryTask(this), delayMs);
        }
    }
}
