/*
 * Loads template ads through the ad SDK's TemplateAd and renders them into a host-attached
 * container, keeping each ad in one SparseArray under its request id. removeAdLater creates,
 * stores and loads the ad, and onAdClosed looks it up by the same id, attaches an empty
 * FrameLayout to the host and asks the ad to show into it, forwarding show and click to the
 * request. Dismissal goes through discardAd, which also closes the request, while render failure
 * reports an error; both end in forgetAd, which drops and destroys the ad.
 */
package ad.banner.support;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import app.ad.report.AdInfoReporter;
import app.config.store.LogUtil;

/**
 * 模板广告的加载、展示与关闭 (template ads through the ad SDK's TemplateAd)
 */
public class TemplateAdController {
    public static final String TAG = "TemplateAdController";

    public SparseArray<TemplateAd> ads = new SparseArray<>();

    public boolean init(String... params) {
        return true;
    }

    /**
     * 加载模板广告
     */
    public void removeAdLater(final AdInfo adInfo) {
        final TemplateAd templateAd = new TemplateAd();
        // Stored before loading so forgetAd can destroy an ad whose load has not finished.
        ads.put(adInfo.getAdId(), templateAd);
        templateAd.load(adInfo.getPlacementId(), new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.logVerbose(TAG, "loaded " + adInfo.getAdId());
                adInfo.notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                // A failed load leaves no entry, so a later onAdClosed for this id reports "not
                // loaded".
                ads.remove(adInfo.getAdId());
                adInfo.notifyLoadError(TAG, "", errorCode + "", errorMsg);
            }
        });
    }

    /**
     * 展示已加载的模板广告到宿主给的容器
     */
    public void onAdClosed(final AdInfo adInfo, EmbeddedAdHost adHost) {
        TemplateAd templateAd = ads.get(adInfo.getAdId());
        Activity activity = adHost == null ? null : adHost.getActivity();
        if (templateAd == null || activity == null) {
            adInfo.notifyError(TAG, templateAd == null ? "not loaded" : "no activity", "", "");
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        // The container is attached before show, so the host holds it even if rendering then
        // fails.
        adHost.attachView(container, adInfo.getPlacement());
        templateAd.show(container, new TemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                adInfo.notifyShown();
                AdInfoReporter.reportAdInfo(adInfo);
            }

            @Override
            public void onAdClick() {
                adInfo.notifyClicked();
            }

            @Override
            public void onAdDismissed() {
                discardAd(adInfo);
            }

            @Override
            public void onAdRenderFailed(int errorCode, String errorMsg) {
                adInfo.notifyError(TAG, "", errorCode + "", errorMsg);
                forgetAd(adInfo);
            }
        });
    }

    /**
     * 关闭模板广告
     */
    public void discardAd(AdInfo adInfo) {
        forgetAd(adInfo);
        adInfo.notifyClosed();
    }

    /**
     * 销毁模板广告
     */
    public void forgetAd(AdInfo adInfo) {
        TemplateAd templateAd = ads.get(adInfo.getAdId());
        ads.remove(adInfo.getAdId());
        if (templateAd != null) {
            templateAd.destroy();
        }
    }
}
