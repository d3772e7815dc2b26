// Stand-in for the Xiaomi ad mediation SDK's splash ad: load hands the call to the ad SDK's SplashAd, which shows
// into the config's splash container, and answers through the listener it is given.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public final Activity activity;
    public final String placementId;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    /**
     * Nothing here calls the listener's onAdSkip, unlike the SDK, which reports a skipped splash
     * through it. onAdLoaded is dropped, so onAdShow is the first sign of success.
     */
    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        SplashAd splashAd = new SplashAd();
        splashAd.loadAndShow(config.splashContainer, placementId, new SplashAd.SplashAdListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                listener.onError(new MMAdError(errorCode, errorMsg));
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdRenderFailed() {
                listener.onError(new MMAdError(-1, "render failed"));
            }
        });
    }
}
