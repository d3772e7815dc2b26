/*
 * Loads, shows and destroys Xiaomi mediation full-screen interstitial ads for AdInfo requests, and
 * reports each stage back through the request's notify methods. loadAd builds an MMAdConfig around
 * the top activity and, on success, stores the loaded ad in adsById under the request's ad id.
 * showAd later looks the ad up by that same id, so a successful load has to come first. showAd
 * installs an interaction listener that drives the shown, clicked, completed and closed
 * notifications, and on close or render failure it drops the ad from the map and destroys it. The
 * single adShown flag belongs to the whole manager instance and is reset at each show.
 */
package ad.banner.support;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.ad.report.AdInfoReporter;
import app.config.model.SplashConfig;
import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;
import app.reporting.SdkController;
import ad.core.manager.AdCallback;
import ad.core.manager.AdController;
import ad.core.manager.AdInfo;

/**
 * 小米全屏插屏广告的加载、展示与销毁
 */
public class InterstitialAdManager {
    /**
     * Loaded ads keyed by AdInfo.getAdId(); filled by the load success callback and emptied by
     * destroyAd, onAdClosed and onAdRenderFail.
     */
    public SparseArray<MMFullScreenInterstitialAd> adsById = new SparseArray<>();
    /**
     * Set to false just before each show and to true in onAdShown, so onAdClosed reports
     * completion only when the ad actually appeared; one flag serves every request handled by this
     * instance.
     */
    public boolean adShown;

    
    /**
     * Starts an asynchronous load and returns before any result, which arrives only through the
     * listener callbacks; fails at once through notifyError when there is no top activity.
     */
    public void loadAd(final AdInfo request) {
        // 广告加载
        String reqString = new String();
        reqString += HexDecryptUtils.decrypt(new byte[]{}, 0xe6);
        reqString += request.getAdId();
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 0x7a), reqString);

        // The top activity reaches the SDK only as the config's insert activity; without one the
        // load is abandoned rather than attempted.
        final Activity activity = SdkController.getSharedInstance().getTopActivity();
        if (activity == null) {
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{},0x1d), HexDecryptUtils.decrypt(new byte[]{},0x9c));
            request.notifyError(HexDecryptUtils.decrypt(new byte[]{},0x55), Base64DecryptUtils.decrypt(new byte[]{},0xc8), "", "");
            return;
        }

        MMAdConfig mi2MediationConfig = new MMAdConfig();
        mi2MediationConfig.supportDeeplink = true;
        mi2MediationConfig.setInsertActivity(activity);

        // 设置视频方向和素材尺寸
        boolean isVerticalScreen = SplashConfig.getInstance().getClickCount() != 0;
        // Orientation follows SplashConfig's click count: a count of 0 selects landscape with
        // 1920x1080 image and view sizes, and any other count selects portrait with 1080x1920.
        if (!isVerticalScreen) {
            // 横版视频
            mi2MediationConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mi2MediationConfig.imageHeight = 1080;
            mi2MediationConfig.imageWidth = 1920;
            mi2MediationConfig.viewWidth = 1920;
            mi2MediationConfig.viewHeight = 1080;
        } else {
            mi2MediationConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mi2MediationConfig.imageHeight = 1920;
            mi2MediationConfig.imageWidth = 1080;
            mi2MediationConfig.viewWidth = 1080;
            mi2MediationConfig.viewHeight = 1920;
        }

        // The loader itself is built on the application context with the request's placement id,
        // and onCreate runs before load is called.
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(SdkController.getSharedInstance().getApplication(), request.getPlacementId());
        interstitial.onCreate();
        interstitial.load(mi2MediationConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            // On failure nothing is stored; the SDK error code goes to notifyLoadError together
            // with a message combining the external error code and the error message.
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String reason = new String();
                reason += HexDecryptUtils.decrypt(new byte[]{},0xaa);
                reason += mmAdError.errorCode;
                reason += HexDecryptUtils.decrypt(new byte[]{},0x20);
                reason += mmAdError.toString();
                reason += HexDecryptUtils.decrypt(new byte[]{},0x15);
                reason += mmAdError.errorMessage;
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0x96), reason);
                request.notifyLoadError(Base64DecryptUtils.decrypt(new byte[]{},0xdc), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{},0x96) + mmAdError.externalErrorCode +HexDecryptUtils.decrypt(new byte[]{},0x34)+ mmAdError.errorMessage);
            }

            // The ad is stored before notifyLoaded and notifyReady, so a show started from either
            // notification can already find it; a later load with the same ad id replaces the
            // entry.
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                String used = Base64DecryptUtils.decrypt(new byte[]{},0xfd) + request.getAdId();
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0x25), used);
                adsById.put(request.getAdId(), fullScreenInterstitialAd);
                request.notifyLoaded();
                request.notifyReady();
            }
        });
    }

    /**
     * Removes and destroys the ad stored for the request's id; any exception, including the
     * NullPointerException when no ad is stored for that id, is swallowed, so the call then does
     * nothing.
     */
    public void destroyAd(AdInfo request) {
        try {
            final int index = request.getAdId();
            MMFullScreenInterstitialAd ad = adsById.get(index);
            adsById.remove(index);
            ad.onDestroy();
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Shows an ad previously stored by loadAd under the same ad id; reports notifyError without
     * showing if the callback has no activity or no ad was loaded for this id.
     */
    public void showAd(final AdInfo request, final AdCallback callback) {
        // 广告展示

        String reqString = Base64DecryptUtils.decrypt(new byte[]{},0x38);
        reqString += request.getAdId();
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0x23), reqString);

        final MMFullScreenInterstitialAd ad = adsById.get(request.getAdId());
        Activity activity = callback.getActivity();
        if (activity == null) {
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},0xdd), HexDecryptUtils.decrypt(new byte[]{},0xea));
            request.notifyError(Base64DecryptUtils.decrypt(new byte[]{},0xd4), HexDecryptUtils.decrypt(new byte[]{},0xa1), "", "");
            return;
        }

        if (ad == null || callback.getActivity() == null) {
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0x65), HexDecryptUtils.decrypt(new byte[]{},0x08));
            request.notifyError(Base64DecryptUtils.decrypt(new byte[]{},0xd7), HexDecryptUtils.decrypt(new byte[]{},0x4d), "", "");
            return;
        }

        // Reset before the listener is installed so that a shown state from an earlier show cannot
        // count as completion for this one.
        adShown = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

            // Marks the ad as shown, then notifies the request and passes it to AdInfoReporter.
            @Override
            public void onAdShown(MMFullScreenInterstitialAd fullscreenInterstitialAd) {
                String reqString = Base64DecryptUtils.decrypt(new byte[]{},0x67) + request.getAdId();
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0x09), reqString);
                adShown = true;

                request.notifyShown();

                AdInfoReporter.reportAdInfo(request);
            }

            // Skip and video-complete events are only logged; the request's completion comes from
            // onAdClosed instead.
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd fullscreenInterstitialAd) {
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},0x77), HexDecryptUtils.decrypt(new byte[]{},0xb7));
            }

            // Completion is sent only if onAdShown ran during this show, and notifyClosed always
            // follows; the ad is then removed and destroyed, so a second showAd for the same id
            // takes the not-loaded error path.
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd fullscreenInterstitialAd) {
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0xeb), HexDecryptUtils.decrypt(new byte[]{},0xaf));
                if (adShown) {
                    // 广告已经展示，那么上报广告完成展示
                    request.notifyCompleted();
                }


                // 广告已经关闭
                request.notifyClosed();

                adsById.remove(request.getAdId());
                fullscreenInterstitialAd.onDestroy();
            }

            // Each click is forwarded to the request with no change to stored state.
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd fullscreenInterstitialAd) {
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0xf5), Base64DecryptUtils.decrypt(new byte[]{},0x71));
                request.notifyClicked();
            }

            // A render failure passes the SDK code and message to notifyError and discards the ad
            // as a close does, but sends neither notifyClosed nor completion.
            @Override
            public void onAdRenderFail(
                    MMFullScreenInterstitialAd fullscreenInterstitialAd, int errorCode, String message) {
                String reason = Base64DecryptUtils.decrypt(new byte[]{},0xef) + errorCode + Base64DecryptUtils.decrypt(new byte[]{},0x81) + message;
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},0xe2), reason);
                request.notifyError(HexDecryptUtils.decrypt(new byte[]{},0x43), "", Integer.toString(errorCode), message);
                adsById.remove(request.getAdId());
                fullscreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd fullscreenInterstitialAd) {
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},0x7a), HexDecryptUtils.decrypt(new byte[]{},0xd8));
            }
        });
        // The show runs after a 500 ms delay through MainThreadUtils and re-reads
        // callback.getActivity() at that moment instead of reusing the activity checked above.
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                ad.showAd(callback.getActivity());
            }
        }, 500L);
    }

    /**
     * Accepts any parameters, including none, and always reports support.
     */
    public boolean isSupported(String... params) {
        return true;
    }

    /**
     * Null requests are ignored; otherwise notifyClosed is sent, any ad stored for the id is
     * destroyed, and AdController is told through notifyNative with the request key.
     */
    public void closeAd(AdInfo request) {
        if (request == null) {
            return;
        }

        request.notifyClosed();

        MMFullScreenInterstitialAd ad = adsById.get(request.getAdId());
        if (ad != null) {
            ad.onDestroy();
        }

        AdController.obtainInstance().notifyNative(request.getRequestKey());
    }

    
}
