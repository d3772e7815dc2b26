/*
 * Loads a single splash ad and shows it once its image is available locally. loadAd clears the
 * container on the UI thread, stores the listener and hands an ApiPayload to SdkStarter, whose
 * AdLoadListener routes results to handleAdList or notifyLoadFailed. handleAdList keeps only the
 * first ad, and loadImage either uses an already cached image at once or registers an
 * ImageDownloadCallback and starts a prefetch. A successful path ends in showAd, which calls
 * onAdLoaded and then passes the ad to SplashAdView; a failure ends in notifyLoadFailed, which
 * calls onAdLoadFailed.
 */
package ads.splash.controller;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.loader.AdLoadListener;
import app.download.cache.CacheManager2;
import app.download.cache.CacheManager;
import app.api.content.ApiPayload;
import ad.sdk.start.SdkStarter;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.ThreadUtils;
import app.error.AdErrorInfo;

import java.util.List;

public class SplashAdController {

    public SplashAdView views = new SplashAdView();
    public SplashAd.SplashAdListener adListener;
    public ViewGroup container;

    public CacheManager2 cacheManager = CacheManager.getInstance();
    /**
     * Pending download listener, set only by loadImage and cleared by a matching download result
     * or by release; while it is non-null the listener is still registered with cacheManager.
     */
    public ImageDownloadCallback imageCallback;

    /**
     * 广告图片尚未缓存时，等待缓存下载结果
     */
    public class ImageDownloadCallback implements CacheManager2.CacheListener {

        /**
         * Ad whose asset image URL this callback waits for; results for any other URL are ignored
         * and leave the callback registered.
         */
        public BaseAdInfo adInfo;

        public ImageDownloadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String path) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                    Base64DecryptUtils.decrypt(new byte[]{}, 99) + path);
            // A failure for this ad's image is reported as ERROR_3000 through the same path as a
            // load error, and the callback unregisters itself so it fires at most once.
            if (adInfo != null && TextUtils.equals(path, adInfo.getAssetImageUrl())) {
                reportError(new AdErrorInfo(MimoAdError.ERROR_3000));
                cacheManager.removeListener(this);
                imageCallback = null;
            }
        }

        @Override
        public void onDownloaded(String path) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 71));
            if (adInfo != null && TextUtils.equals(path, adInfo.getAssetImageUrl())) {
                // The local file path is looked up with the same cache choice that was used for
                // the prefetch, so the ad is shown from disk rather than from the remote URL.
                adInfo.setImgLocalPath(cacheManager.getPath(path, adInfo.isUseMsaDiskLruCache()));
                showAd(adInfo);
                cacheManager.removeListener(this);
                imageCallback = null;
            }
        }
    }

    public void loadAd(ViewGroup container,
                       String action,
                       SplashAd.SplashAdListener adListener) {
        AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 106));
        this.container = container;

        // Views may only be changed on the UI thread, so clearing the container is handed to
        // ThreadUtils instead of being done directly on the calling thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashAdController.this.container.removeAllViews();
            }
        });

        // The listener is stored before the request starts so that any success or failure callback
        // can already reach it.
        this.adListener = adListener;
        ApiPayload payload = new ApiPayload();
        payload.version = 1;
        payload.action = action;
        payload.sign = String.valueOf(0);
        payload.endpoint = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 200),
                        Base64DecryptUtils.decrypt(new byte[]{}, 44));
                handleAdList(adInfos);
            }

            @Override
            public void onAdsError(AdErrorInfo errorInfo) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 99),
                        HexDecryptUtils.decrypt(new byte[]{}, 23) + errorInfo.getErrorCode());
                notifyLoadFailed(errorInfo);
            }
        };
        // Results come back only through the endpoint listener built above, not through a return
        // value.
        SdkStarter.getInstance().start(payload);

    }

    public final void reportError(AdErrorInfo err) {
        notifyLoadFailed(err);
    }

    public final void handleAdList(List<BaseAdInfo> adInfos) {
        // Only index 0 is used: for a list of three ads, only the first is shown; a null list, an
        // empty list or a null first element all fail with ERROR_2001.
        if (adInfos != null && adInfos.size() > 0) {
            BaseAdInfo adInfo = adInfos.get(0);
            if (adInfo != null) {
                loadImage(adInfo);
            } else {
                notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
            }
        } else {
            notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
        }
    }

    public final void loadImage(BaseAdInfo adInfo) {
        String path = adInfo.getAssetImageUrl();

        String localPath = cacheManager.getPath(path, adInfo.isUseMsaDiskLruCache());
        // A null or empty path means the image is not cached yet and must be downloaded first.
        if (!TextUtils.isEmpty(localPath)) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 225));
            adInfo.setImgLocalPath(localPath);
            showAd(adInfo);
        } else {
            AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 56));
            ImageDownloadCallback callback = new ImageDownloadCallback(adInfo);
            imageCallback = callback;
            // The listener is registered before prefetch starts, so a result delivered during the
            // prefetch call still reaches it; keeping it in imageCallback lets release unregister
            // it.
            cacheManager.addListener(callback);
            cacheManager.prefetch(path, adInfo.isUseMsaDiskLruCache());
        }

    }


    /**
     * After release, a download that finishes late no longer reaches the callback, so it cannot
     * call showAd on destroyed views.
     */
    public void release() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 73),
                Base64DecryptUtils.decrypt(new byte[]{}, 186));
        if (imageCallback != null) {
            cacheManager.removeListener(imageCallback);
            imageCallback = null;
        }
        if (views != null) {
            views.destroy();
        }
    }

    public final void notifyLoadFailed(AdErrorInfo err) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 68) + err.getErrorCode()
                + HexDecryptUtils.decrypt(new byte[]{}, 91) + err.getErrorMessage();
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 164), message);

        // If loadAd was never called, no listener is set and the failure is only logged.
        if (adListener != null) {
            adListener.onAdLoadFailed(err.getErrorCode(), err.getErrorMessage());
        }
    }

    /**
     * Relies on loadAd having set container; onAdLoaded is called before the views are shown.
     */
    public final void showAd(BaseAdInfo adInfo) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }

        views.show(adInfo, container, adListener);
    }

}
