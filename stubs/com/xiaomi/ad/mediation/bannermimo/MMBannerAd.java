// Stand-in for the Xiaomi ad mediation SDK's loaded banner: show hands the call to the ad SDK's BannerAd, into the
// activity and container of the load's config, and answers through the listener it is given.
package com.xiaomi.ad.mediation.bannermimo;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    public final BannerAd bannerAd;
    public final MMAdConfig config;

    public MMBannerAd(BannerAd bannerAd, MMAdConfig config) {
        this.bannerAd = bannerAd;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        bannerAd.show(config.bannerActivity, config.bannerContainer, 1f, new BannerAd.BannerInteractionListener() {
            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismissed();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail(int code, String msg) {
                listener.onAdRenderFail(code, msg);
            }
        });
    }
}
