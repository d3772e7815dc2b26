// Stand-in for the Xiaomi ad mediation SDK's loaded full-screen interstitial: showAd hands the call to the ad SDK's
// InterstitialAd and answers through the interaction listener it was given.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;

public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String message);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
    }

    public final InterstitialAd interstitialAd;
    public FullScreenInterstitialAdInteractionListener interactionListener;

    public MMFullScreenInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * onAdVideoSkipped is never called in this stub, unlike the SDK, which reports a skipped video
     * through it. onAdFailed is passed on as onAdRenderFail, and video start and pause are
     * dropped.
     */
    public void showAd(Activity activity) {
        interstitialAd.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShown(MMFullScreenInterstitialAd.this);
                }
            }

            public void onAdClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(MMFullScreenInterstitialAd.this);
                }
            }

            public void onAdClosed() {
                if (interactionListener != null) {
                    interactionListener.onAdClosed(MMFullScreenInterstitialAd.this);
                }
            }

            public void onRenderFail(int code, String msg) {
                if (interactionListener != null) {
                    interactionListener.onAdRenderFail(MMFullScreenInterstitialAd.this, code, msg);
                }
            }

            public void onAdFailed(int code, String msg) {
                onRenderFail(code, msg);
            }

            public void onVideoStart() {
            }

            public void onVideoPause() {
            }

            public void onVideoEnd() {
                if (interactionListener != null) {
                    interactionListener.onAdVideoComplete(MMFullScreenInterstitialAd.this);
                }
            }
        });
    }

    public void onDestroy() {
        interstitialAd.destroy();
    }
}
