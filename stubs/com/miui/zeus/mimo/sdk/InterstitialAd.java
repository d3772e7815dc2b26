// Stand-in for the MiMo ad SDK's public interstitial ad class: loadAd/show hand the calls to this app's interstitial loader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import app.ad.sdk.core.internal.interstitial.loader.InterstitialAdLoader;

public class InterstitialAd {

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();
    }

    public InterstitialAdLoader loader = new InterstitialAdLoader();

    public void loadAd(String upId, InterstitialAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.release();
    }
}
