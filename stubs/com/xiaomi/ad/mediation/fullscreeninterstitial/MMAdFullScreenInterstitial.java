// Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial loader: load hands the call to the ad SDK's
// InterstitialAd and answers through the listener it is given.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public final Context context;
    public final String placementId;

    public MMAdFullScreenInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * This body is empty in this stub, while in the mediation SDK this call sets the loader up
     * before load.
     */
    public void onCreate() {
    }

    /**
     * The mediation SDK uses the config, but this stub ignores it: it reaches neither the ad SDK's
     * InterstitialAd nor the loaded ad, so its activity and sizes have no effect.
     */
    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.loadAd(placementId, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(interstitialAd));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                listener.onFullScreenInterstitialAdLoadError(new MMAdError(errorCode, errorMsg));
            }
        });
    }
}
