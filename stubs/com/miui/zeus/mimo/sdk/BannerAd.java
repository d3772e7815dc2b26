// Stand-in for the MiMo ad SDK's public banner ad class: loadAd and show hand the call to this app's banner loader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.banner.render.BannerAdLoader;

public class BannerAd {

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    public BannerAdLoader loader = new BannerAdLoader();

    public void loadAd(String upId, BannerLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        loader.show(activity, container, scale, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
