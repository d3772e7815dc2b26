// Stand-in for the Xiaomi ad mediation SDK's loaded reward video: showAd hands the call to the ad SDK's
// RewardVideoAd and answers through the interaction listener it was given.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    public final RewardVideoAd rewardVideoAd;
    public RewardVideoAdInteractionListener interactionListener;

    public MMRewardVideoAd(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * This stub never calls onAdError or onAdVideoSkipped, unlike the SDK, which reports errors
     * and skips through them. Each onReward passes a new, empty MMAdReward.
     */
    public void showAd(Activity activity) {
        rewardVideoAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            public void onAdPresent() {
                if (interactionListener != null) {
                    interactionListener.onAdShown(MMRewardVideoAd.this);
                }
            }

            public void onAdClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(MMRewardVideoAd.this);
                }
            }

            public void onAdDismissed() {
                if (interactionListener != null) {
                    interactionListener.onAdClosed(MMRewardVideoAd.this);
                }
            }

            public void onVideoComplete() {
                if (interactionListener != null) {
                    interactionListener.onAdVideoComplete(MMRewardVideoAd.this);
                }
            }

            public void onReward() {
                if (interactionListener != null) {
                    interactionListener.onAdReward(MMRewardVideoAd.this, new MMAdReward());
                }
            }
        });
    }

    public void destroy() {
        rewardVideoAd.destroy();
    }
}
