// Stand-in for the Xiaomi ad mediation SDK's reward video loader: load hands the call to the ad SDK's RewardVideoAd
// and answers through the listener it is given.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public final Context context;
    public final String placementId;

    public MMAdRewardVideo(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        final RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(placementId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(rewardVideoAd));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                listener.onRewardVideoAdLoadError(new MMAdError(errorCode, errorMsg));
            }
        });
    }
}
