package launch.startup;

import org.greenrobot.eventbus.EventBus;

import app.sdk.bridge.CodedArgs;
import app.sdk.core.messaging.plugin.callback.VisibilityListener;
import app.startup.StartupGuard;

/**
 * The startup plugin behind {@code PayManager.showApproveCommonDialog}: shows the startup prompt on the current activity.
 */
public class StartupComponent implements VisibilityListener {

    @Override
    public void onShow() {
        StartupGuard.getInstance().showCenteredDialog();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        EventBus.getDefault().post(new CodedArgs(27, visible));
    }
}
