/*
 * Routes reward-video show, load and destroy requests to the shared SplashAdLoader instance, and
 * sends completion and release straight to the AdInfo, keeping no state of its own.
 */
package ad.banner.support;

import ad.core.manager.AdController;
import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;

public class RewardVideoFacade {
    public void showAd(AdInfo adInfo, EmbeddedAdHost host) {
        SplashAdLoader.getInstance().startSplash(adInfo, host);
    }

    public boolean checkPermissions(String... permissions) {
        return true;
    }

    public void loadAd(AdInfo adInfo) {
        SplashAdLoader.getInstance().onRequestAttached(adInfo);
    }

    public void completeAd(AdInfo adInfo) {
        adInfo.onComplete();
    }

    public void destroyAd(AdInfo adInfo) {
        SplashAdLoader.getInstance().bindRequest(adInfo);
    }

    public void releaseAd(AdInfo adInfo) {
        // A null adInfo is ignored; otherwise it is released before the controller is told its
        // key.
        if (adInfo != null) {
            adInfo.release();
            AdController controller = AdController.obtainInstance();
           controller.notifyNative(adInfo.getAdKey());
        }
    }
}
