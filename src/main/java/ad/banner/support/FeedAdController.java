/*
 * Loads feed ads through the ad SDK's FeedAd and shows them in a host's view, keeping each ad in
 * one SparseArray under its request's id. loadSupportedAd stores and loads the ad, and
 * onAdWrapperReady later finds it by that id, wraps its view for the host and forwards show,
 * click, close and render failure to the request. Close, reload and render failure all end in
 * removeAd, which drops and destroys the ad.
 */
package ad.banner.support;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import app.ad.report.AdInfoReporter;
import app.config.store.LogUtil;

/**
 * 信息流广告的加载、展示与关闭 (feed ads through the ad SDK's FeedAd)
 */
public class FeedAdController {
    public static final String TAG = "FeedAdController";

    /**
     * Shared by the load, show and release paths; an id missing here means never loaded, failed to
     * load, or already removed.
     */
    public SparseArray<FeedAd> ads = new SparseArray<>();

    public boolean init(String... params) {
        return true;
    }

    /**
     * 加载信息流广告
     */
    public void loadSupportedAd(final AdInfo adInfo) {
        FeedAd feedAd = new FeedAd();
        // Stored before load starts so removeAd or reloadAd can destroy an ad that is still
        // loading.
        ads.put(adInfo.getAdId(), feedAd);
        feedAd.load(adInfo.getPlacementId(), new FeedAd.FeedLoadListener() {
            @Override
            public void onAdRequestSuccess() {
                LogUtil.logVerbose(TAG, "requested " + adInfo.getAdId());
            }

            @Override
            public void onAdResourceCached() {
                // The request counts as loaded only once resources are cached; onAdRequestSuccess
                // above only logs.
                adInfo.notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                ads.remove(adInfo.getAdId());
                adInfo.notifyLoadError(TAG, "", errorCode + "", errorMsg);
            }
        });
    }

    /**
     * 展示已加载的信息流广告到宿主给的容器
     */
    public void onAdWrapperReady(final AdInfo adInfo, EmbeddedAdHost adHost) {
        FeedAd feedAd = ads.get(adInfo.getAdId());
        Activity activity = adHost == null ? null : adHost.getActivity();
        if (feedAd == null || activity == null) {
            adInfo.notifyError(TAG, feedAd == null ? "not loaded" : "no activity", "", "");
            return;
        }
        View adView = feedAd.getAdView();
        if (adView == null) {
            adInfo.notifyError(TAG, "no ad view", "", "");
            return;
        }
        // The host attaches a fresh container holding the SDK view, and the interaction is
        // registered on that container.
        FrameLayout container = new FrameLayout(activity);
        container.addView(adView);
        adHost.attachView(container, adInfo.getPlacement());
        feedAd.registerInteraction(activity, container, new FeedAd.FeedInteractionListener() {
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
            public void onAdClosed() {
                releaseAdItem(adInfo);
            }

            @Override
            public void onRenderFail(int errorCode, String errorMsg) {
                adInfo.notifyError(TAG, "", errorCode + "", errorMsg);
                // Drops and destroys the ad without notifyClosed, so the request keeps the FAILED
                // state notifyError gave it.
                removeAd(adInfo);
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }
        });
    }

    /**
     * 关闭信息流广告
     */
    public void releaseAdItem(AdInfo adInfo) {
        // Destroy first, then notifyClosed, which sends the success result only when the request
        // had been shown.
        removeAd(adInfo);
        adInfo.notifyClosed();
    }

    /**
     * 重新加载信息流广告
     */
    public void reloadAd(AdInfo adInfo) {
        removeAd(adInfo);
        loadSupportedAd(adInfo);
    }

    /**
     * 销毁信息流广告
     */
    public void removeAd(AdInfo adInfo) {
        FeedAd feedAd = ads.get(adInfo.getAdId());
        ads.remove(adInfo.getAdId());
        if (feedAd != null) {
            feedAd.destroy();
        }
    }
}
