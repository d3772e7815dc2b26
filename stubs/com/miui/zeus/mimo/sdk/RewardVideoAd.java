// Stand-in for the MiMo ad SDK's public reward video ad class: loadAd/showAd hand the calls to this app's reward loader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import app.ad.reward.cache.RewardVideoAdLoader;

public class RewardVideoAd {

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    // Its callbacks are made by the reward screen (RewardVideoAdActivity).
    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onVideoComplete();

        void onReward();
    }

    public RewardVideoAdLoader loader = new RewardVideoAdLoader();

    public void loadAd(String upId, RewardVideoLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.release();
    }
}
