// Stand-in for the Xiaomi ad mediation SDK's banner loader: load hands the call to the ad SDK's BannerAd and answers
// through the listener it is given.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public final Context context;
    public final String tagId;

    public MMAdBanner(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    /**
     * This body is empty in this stub, while in the mediation SDK this call sets the loader up
     * before load.
     */
    public void onCreate() {
    }

    /**
     * The mediation SDK chooses among its ad sources, but this stub always asks the ad SDK's
     * BannerAd and reports a list of exactly one ad.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        final BannerAd bannerAd = new BannerAd();
        bannerAd.loadAd(tagId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                List<MMBannerAd> ads = new ArrayList<>();
                ads.add(new MMBannerAd(bannerAd, config));
                listener.onBannerAdLoaded(ads);
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                listener.onBannerAdLoadError(new MMAdError(errorCode, errorMsg));
            }
        });
    }
}
