/*
 * Loads one feed ad and tells a FeedAd.FeedLoadListener how the load goes. load sends a request
 * through SdkStarter, and its callback passes the first returned ad to handleAdInfo, which reports
 * request success and then prepareResources. That step takes the image and video from the cache or
 * downloads them, and a single shared ResourceCallback records each finished download in
 * imageReady and videoReady. Once both flags are true, the resource-cached event goes out on the
 * UI thread. Rendering, showing, muting and release are passed on to a FeedVideoAdController.
 */
package ads.sdk.internal.core.base.ad.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.ThreadUtils;
import app.error.AdErrorInfo;
import ad.loader.AdLoadListener;
import app.api.content.ApiPayload;
import app.download.cache.CacheManager;
import app.download.cache.CacheManager2;
import ad.sdk.start.SdkStarter;

import java.util.List;

public class FeedAdLoader {

    /**
     * Each notify method checks this for null, so a load started with a null listener runs without
     * reporting anything.
     */
    public FeedAd.FeedLoadListener loadListener;
    /**
     * Holds the ad from the latest successful response; getView and show render whatever is stored
     * here, including null before any load.
     */
    public BaseAdInfo adInfo;

    public void setVideoMute(boolean isMute) {
        videoController.setVideoMute2(isMute);
    }

    // Listens for the ad's image and video downloads started by prefetchAsset
    public class ResourceCallback implements CacheManager2.CacheListener {

        public ResourceCallback() {
        }

        @Override
        public void onDownloaded(String resource) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 226), new Object[]{});
            // A download that matches neither the image URL nor the video URL leaves both flags
            // unchanged, but the readiness check below still runs.
            if (adInfo != null) {
                if (TextUtils.equals(resource, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(cacheManager.getPath(resource, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(resource, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(cacheManager.getPath(resource, adInfo.isUseMsaDiskLruCache()));
                }
            }
            checkResourcesReady();
        }

        @Override
        public void onFailed(String resource) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 119) + resource);
            // Failures for URLs that are not this ad's image or video are only logged, and the
            // listener stays registered.
            if (adInfo != null
                    && (TextUtils.equals(resource, adInfo.getAssetImageUrl()) || TextUtils.equals(resource,
                            adInfo.getVideoUrl()))) {
                // Posted to the UI thread so the failure callback does not run on the download
                // thread.
                postLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                // Unregistering and clearing the field lets a later prefetchAsset register a new
                // callback.
                cacheManager.removeListener(this);
                resourceCallback = null;
            }
        }

    }

    /**
     * Both flags are cleared by load and must both be true before the resource-cached event is
     * sent; a missing image or a non-video ad counts as ready at once.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public ResourceCallback resourceCallback;
    public CacheManager2 cacheManager = CacheManager.getInstance();
    public FeedVideoAdController videoController = new FeedVideoAdController();

    /**
     * The callback is created and registered only once, so image and video downloads share one
     * listener until checkResourcesReady or a failure clears it.
     */
    public final void prefetchAsset(String url, boolean useMsaDiskLruCache) {
        if (resourceCallback == null) {
            resourceCallback = new ResourceCallback();
            cacheManager.addListener(resourceCallback);
        }
        cacheManager.prefetch(url, useMsaDiskLruCache);
    }

    // Uses cached image and video files when present, otherwise starts downloading them
    public final void prepareResources(BaseAdInfo info) {
        String imgPath;
        String assetImageUrl = info.getAssetImageUrl();
        // An ad with no image URL needs no image, so it is marked ready without touching the
        // cache.
        if (!TextUtils.isEmpty(assetImageUrl)) {
            imgPath = cacheManager.getPath(assetImageUrl, info.isUseMsaDiskLruCache());
            // An empty path means the file is not cached, so its readiness now depends on
            // ResourceCallback.onDownloaded.
            if (TextUtils.isEmpty(imgPath)) {
                AppLog.logDebugVarargs(
                        Base64DecryptUtils.decrypt(new byte[]{}, 241), new Object[]{});
                prefetchAsset(assetImageUrl, info.isUseMsaDiskLruCache());
            } else {
                AppLog.logDebugVarargs(
                        Base64DecryptUtils.decrypt(new byte[]{}, 234), new Object[]{});
                info.setImgLocalPath(imgPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }
        String videoUrl;
        if (info.isVideoAd()) {
            videoUrl = info.getVideoUrl();
            // The variable now holds the video's cached local path, not the image URL.
            assetImageUrl = cacheManager.getPath(videoUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(assetImageUrl)) {
                AppLog.logDebugVarargs(
                        HexDecryptUtils.decrypt(new byte[]{}, 25), new Object[]{});
                prefetchAsset(videoUrl, info.isUseMsaDiskLruCache());
            } else {
                AppLog.logDebugVarargs(
                        HexDecryptUtils.decrypt(new byte[]{}, 22), new Object[]{});
                info.setVideoLocalPath(assetImageUrl);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Needed for the case where everything was already cached and no download callback will
        // ever arrive. For example, a cached image and an uncached video leave only imageReady
        // true, so nothing fires until the video download ends.
        checkResourcesReady();
    }

    /**
     * Resets readiness before the request so flags from an earlier ad cannot end this load too
     * soon.
     */
    public void load(String action, FeedAd.FeedLoadListener listener) {
        AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 226), new Object[]{});
        loadListener = listener;
        imageReady = false;
        videoReady = false;
        ApiPayload apiPayload = new ApiPayload();
        apiPayload.version = 1;
        apiPayload.action = action;
        apiPayload.sign = String.valueOf(0);
        apiPayload.endpoint = new AdLoadListener() {
            @Override
            public void onAdsError(AdErrorInfo error) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 74),
                        Base64DecryptUtils.decrypt(new byte[]{}, 50) + error.getErrorCode());
                notifyLoadFailed(error);
            }

            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                // Only the first ad is used. An empty or null list, or a null first entry, is
                // reported as ERROR_2001.
                if (adInfos != null && adInfos.size() > 0) {
                    BaseAdInfo adInfo = adInfos.get(0);
                    if (adInfo == null) {
                        notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 145));
                    handleAdInfo(adInfo);
                } else
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
            }
        };
        SdkStarter.getInstance().start(apiPayload);
    }

    /**
     * Request success is reported before resource preparation, so onAdRequestSuccess always comes
     * before onAdResourceCached for the same ad.
     */
    public final void handleAdInfo(BaseAdInfo adInfoVar) {
        adInfo = adInfoVar;
        notifyRequestSuccess();
        prepareResources(adInfoVar);
    }

    public final void notifyLoadFailed(AdErrorInfo error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final void notifyRequestSuccess() {
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    public final void notifyResourceCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    /**
     * Only the video controller is released; a registered resource callback stays with the cache
     * manager.
     */
    public void release() {
        if (videoController != null) {
            videoController.release();
        }
    }

    // Reports the cached resources once both image and video are available
    public final void checkResourcesReady() {
        // Called after every download and once from prepareResources, so this fires on whichever
        // call completes the second flag.
        if (imageReady && videoReady) {
            scheduleResourceCached();
            // Unregistered here because both assets are now accounted for and later download
            // events should not reach this loader.
            cacheManager.removeListener(resourceCallback);
            resourceCallback = null;
        }
    }

    public final void scheduleResourceCached() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyResourceCached();
            }
        });
    }

    public final void postLoadFailed(AdErrorInfo error) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    /**
     * The view comes from the controller rendering the stored ad, so it is only meaningful after a
     * load has set adInfo.
     */
    public View getView() {
        if (videoController != null) {
            return videoController.render(adInfo);

        }
        return null;
    }

    /**
     * Passes the stored ad and the interaction listener to the controller, which does the actual
     * display.
     */
    public void show(Activity activity, ViewGroup viewGroup, FeedAd.FeedInteractionListener interactionListener) {
        videoController.show(activity, viewGroup, adInfo, interactionListener);
    }
}
