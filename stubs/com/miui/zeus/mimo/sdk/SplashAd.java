// Stand-in for the MiMo ad SDK's public splash ad class: loadAndShow hands the call to this app's splash loader.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import ads.splash.controller.SplashAdController;

public class SplashAd {

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    public SplashAdController controller = new SplashAdController();

    public void loadAndShow(ViewGroup container, String upId, SplashAdListener listener) {
        controller.loadAd(container, upId, listener);
    }

    public void destroy() {
        controller.release();
    }
}
