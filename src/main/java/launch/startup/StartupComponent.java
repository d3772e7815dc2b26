package launch.startup;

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
        // nothing in the app reports visibility to this plugin
    }
}
