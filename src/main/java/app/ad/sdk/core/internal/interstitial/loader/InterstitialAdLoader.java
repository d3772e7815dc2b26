/*
 * Requests one interstitial ad for a placement id, makes its image, video and icon available on
 * local disk, reports progress to the caller's load listener and then shows the ad through one of
 * two UI controllers. loadAd starts the request through SdkStarter, and a successful response is
 * handled on ThreadPools.scheduledPool by dispatchLoadSuccess. That step picks the first ad,
 * passes on its DSP weights and then runs prepareTemplateAssets or prepareDefaultAssets. Both
 * prepare methods set a flag for each asset that is already cached or not needed and prefetch the
 * rest through one shared AssetCacheListener. Load success is reported by completeLoadIfReady once
 * all three flags are true, whether that happens at the end of a prepare method or after a
 * download.
 */
package app.ad.sdk.core.internal.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.loader.AdLoadListener;
import app.api.content.ApiPayload;
import app.download.cache.CacheManager;
import ad.sdk.start.SdkStarter;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.DisplayMetricsUtils;
import ad.interstitial.view.FastBlur;
import ad.interstitial.view.InterstitialTemplateChecker;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.ThreadUtils;
import app.analytics2.AnalyticsTracker;
import app.error.AdErrorInfo;
import ad.interstitial.view.ApkUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds one ad at a time. loadAd resets the flags and the listener, but adInfo, templateType and
 * videoFrame keep their old values until a new response replaces them.
 */
public class InterstitialAdLoader {

    // the ad is ready once image, video and icon are all available locally
    public boolean imageCached = false;
    public boolean videoCached = false;
    public boolean iconCached = false;
    /**
     * Created lazily by the first prefetchAsset call, so at most one is registered with the cache
     * manager at once. It is unregistered and cleared on the first matching failure or on
     * completion.
     */
    public AssetCacheListener cacheListener;
    public final CacheManager cacheManager = CacheManager.getInstance();
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();
    /**
     * Set by completeLoadIfReady just before success is reported and handed to uiControllerNew in
     * show. It stays null for templates that need no frame.
     */
    public Bitmap videoFrame;
    public InterstitialAd.InterstitialAdLoadListener loadListener;
    public BaseAdInfo adInfo;
    public InterstitialTemplateType templateType;

    /**
     * Receives callbacks for every URL the shared cache manager handles, so each callback compares
     * the URL with this ad's asset URLs. info is the ad that was current when the listener was
     * created.
     */
    public class AssetCacheListener implements CacheManager.CacheListener {

        public BaseAdInfo info;

        public AssetCacheListener(BaseAdInfo source) {
            info = source;
        }

        @Override
        public void onFailed(String url) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 53)
                    , HexDecryptUtils.decrypt(new byte[]{}, 7)
                            + url);
            // Failures for URLs that belong to another ad are ignored. A single failed asset fails
            // the whole load, and the listener is then unregistered so that later callbacks cannot
            // report a second result.
            if (info == null || !(TextUtils.equals(url, info.getAssetImageUrl()) || TextUtils.equals(url, info.getVideoUrl()) || TextUtils.equals(url, info.getIconUrl()))) {
                return;
            }
            dispatchLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
            cacheManager.removeListener(AssetCacheListener.this);
            cacheListener = null;
        }

        @Override
        public void onDownloaded(String url) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 11));
            if(null != info){
                // Matched in order image, video, icon. A URL equal to more than one of these
                // fields sets only the first matching flag.
                if(TextUtils.equals(url, info.getAssetImageUrl())){
                    imageCached = true;
                    info.setImgLocalPath(cacheManager.getPath(url, info.isUseMsaDiskLruCache()));
                }else if(TextUtils.equals(url, info.getVideoUrl())){
                    videoCached = true;
                    adInfo.setVideoLocalPath(cacheManager.getPath(url,info.isUseMsaDiskLruCache()));
                }else if(TextUtils.equals(url, adInfo.getIconUrl())){
                    iconCached = true;
                    adInfo.setIconLocalPath(cacheManager.getPath(url,info.isUseMsaDiskLruCache()));
                }
            }
            // Runs after every download, including unrelated ones, and acts only when all three
            // flags are true. Example: the image was cached at prepare time and the video has just
            // arrived, but the icon is still pending, so nothing happens yet.
            completeLoadIfReady();
        }
    }

    public void loadAd(String posId, InterstitialAd.InterstitialAdLoadListener listener) {
        // Cleared first so that flags left from a previous ad cannot satisfy completeLoadIfReady
        // for this one.
        imageCached = false;
        videoCached = false;
        iconCached = false;

        loadListener = listener;

        ApiPayload payload = new ApiPayload();
        payload.version = 1;
        payload.action = posId;
        payload.sign = String.valueOf(0);
        payload.endpoint = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                dispatchLoadSuccess(ads);
            }

            @Override
            public void onAdsError(AdErrorInfo error) {
                notifyLoadFailure(error);
            }
        };

        // The result comes back asynchronously through the endpoint callbacks: onAdsLoaded leads
        // to dispatchLoadSuccess and onAdsError leads to notifyLoadFailure.
        SdkStarter.getInstance().start(payload);
    }

    /**
     * Only the first ad of the list is used. A null or empty list, or a null first element, is
     * reported as ERROR_2001, and that failure callback runs on the pool thread, not the UI
     * thread.
     */
    public final void dispatchLoadSuccess(final List<BaseAdInfo> ads) {
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                if (ads != null && ads.size() > 0) {
                    final BaseAdInfo info = ads.get(0);
                    if (info != null) {
                        // The listener hears that the request succeeded before any asset is
                        // prepared. Load success or failure follows later.
                        notifyRequestSuccess();
                        invokeDspWeightCallback(info);
                        if (DisplayMetricsUtils.isSpecialTemplate(info.getTemplateType())) {
                            prepareTemplateAssets(info);
                        } else {
                            prepareDefaultAssets(info);
                        }

                    } else {
                        notifyLoadFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
                    }

                } else {
                    notifyLoadFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    public void release() {
        uiController.e();
    }

    /**
     * Called at the end of both prepare methods and after each download. The frame is extracted
     * before success is reported, so show already has it when the caller reacts to
     * onAdLoadSuccess.
     */
    public final void completeLoadIfReady() {
        if (imageCached && videoCached && iconCached) {
            videoFrame = extractVideoFrame();
            notifyLoadSuccess();
            cacheManager.removeListener(cacheListener);
            cacheListener = null;
        }
    }

    /**
     * Posted to the UI thread and relies on loadListener having been set by loadAd, since there is
     * no null check here. After the callback, an analytics event is recorded for the ad.
     */
    public final void notifyLoadSuccess() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadListener.onAdLoadSuccess();

                if(adInfo != null){
                    String bucketId=adInfo.getUpId();
                    BaseAdInfo currentAdInfo=adInfo;
                    // The current time in milliseconds serves as the identifier passed with this
                    // tracking event.
                    long currentAdLogCoverId=System.currentTimeMillis();
                    AnalyticsTracker.trackAdEvent(bucketId,currentAdInfo, HexDecryptUtils.decrypt(new byte[]{}, 169)
                            ,null,currentAdLogCoverId,null);
                }
            }
        });
    }

    /**
     * Runs on whatever thread calls it. With no listener set, the error is dropped.
     */
    public final void notifyLoadFailure(AdErrorInfo error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * The image is always required, while the video and icon are needed only for video ads. A
     * video ad without an icon URL counts its icon as done. Example: a non-video ad whose image is
     * already cached has all three flags true and completes synchronously.
     */
    public final void prepareDefaultAssets(BaseAdInfo adInfo) {
        // Must be assigned before any prefetchAsset call, because the AssetCacheListener is built
        // from this field.
        this.adInfo = adInfo;
        String imgUrl = adInfo.getAssetImageUrl();
        String imgPath = cacheManager.getPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgPath)) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 59));
            adInfo.setImgLocalPath(imgPath);
            imageCached = true;
        } else {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 76));
            // The flag stays false until onDownloaded matches this URL.
            prefetchAsset(imgUrl, adInfo.isUseMsaDiskLruCache());
        }
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = cacheManager.getPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                adInfo.setVideoLocalPath(videoPath);
                videoCached = true;
            } else {
                AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 154));
                prefetchAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            }
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = cacheManager.getPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 22));
                    prefetchAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 223));
                    adInfo.setIconLocalPath(iconPath);
                    iconCached = true;
                }
            } else {
                iconCached = true;
            }
        } else {
            iconCached = true;
            videoCached = true;
        }
        // Completes right away when nothing had to be downloaded. Otherwise the download callbacks
        // finish the load.
        completeLoadIfReady();
    }

    public final void notifyRequestSuccess() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 179)
                , Base64DecryptUtils.decrypt(new byte[]{}, 231));
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    /**
     * Unlike the default path, this method decides from the template whether the icon is needed.
     * It also records templateType, which extractVideoFrame reads later.
     */
    public final void prepareTemplateAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // Only this path sets templateType. After prepareDefaultAssets the field keeps its
        // previous value, which is null on a fresh instance.
        this.templateType = InterstitialTemplateType.typeOf(adInfo);

        String imgUrl = adInfo.getAssetImageUrl();
        String imgPath = cacheManager.getPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgPath)) {
            AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            adInfo.setImgLocalPath(imgPath);
            imageCached = true;
        } else {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 70));
            prefetchAsset(imgUrl, adInfo.isUseMsaDiskLruCache());
        }

        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = cacheManager.getPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                    prefetchAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    adInfo.setIconLocalPath(iconPath);
                    iconCached = true;
                }
            } else {
                iconCached = true;
            }
        } else {
            iconCached = true;
        }


        if(adInfo.isVideoAd()){
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = cacheManager.getPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if(TextUtils.isEmpty(videoPath)){
                AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 38));
                prefetchAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            }else{
                AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 206));
                adInfo.setVideoLocalPath(videoPath);
                videoCached = true;
            }
        }else{
            videoCached = true;
        }

        completeLoadIfReady();
    }

    /**
     * Without DSP weights the method logs and returns. Otherwise the weights are delivered by
     * reflection to a method that takes a JSONArray. Any exception is caught and logged, so the
     * load continues either way: a missing class or method, a listener of another type, or a null
     * loadListener.
     */
    public final void invokeDspWeightCallback(BaseAdInfo info) {
        if(null==info.getDspWeight()){
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 70)
                    ,Base64DecryptUtils.decrypt(new byte[]{}, 197));
            return;
        }
        try{
            String loadListenerName=loadListener.getClass().toString();
            // only listeners whose class name matches one of two markers receive the DSP weights, via reflection
            if(loadListenerName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 152))
            ||loadListenerName.contains(HexDecryptUtils.decrypt(new byte[]{}, 199))){
                String serviceClassName=Base64DecryptUtils.decrypt(new byte[]{}, 41);
                Class clazz=Class.forName(serviceClassName);
                String methodName=HexDecryptUtils.decrypt(new byte[]{}, 121);
                Method method=clazz.getMethod(methodName, JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener,info.getDspWeight());
            }


        }catch (Exception e){
            AppLog.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 51)
            ,Base64DecryptUtils.decrypt(new byte[]{}, 56)
            ,e);
        }

    }

    /**
     * The classic controller handles null activity, null adInfo and non-special templates. The new
     * controller receives the video frame before it is given the activity.
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener interactionListener) {
        if (activity == null || adInfo == null || !DisplayMetricsUtils.isSpecialTemplate(adInfo.getTemplateType())) {
            uiController.a(activity, adInfo, interactionListener);
        } else {
            uiControllerNew.a(videoFrame);
            uiControllerNew.a(activity, adInfo, interactionListener);
        }

    }

    /**
     * The first call registers the shared listener and later calls reuse it. isCacheForever is
     * passed straight to the cache manager and comes from isUseMsaDiskLruCache.
     */
    public final void prefetchAsset(String url, boolean isCacheForever) {
        if (cacheListener == null) {
            cacheListener = new AssetCacheListener(adInfo);
            cacheManager.addListener(cacheListener);
        }
        cacheManager.prefetch(url, isCacheForever);
    }

    /**
     * Moves the failure callback onto the UI thread, because cache callbacks may arrive on other
     * threads.
     */
    public final void dispatchLoadFailed(final AdErrorInfo adErrorInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailure(adErrorInfo);
            }
        });

    }

    /**
     * A frame is made only for GH and DEFAULT_GH templates or a CD template, and only when the
     * local video file is valid. In every other case the method returns null.
     */
    public final Bitmap extractVideoFrame() {
        if (!(templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) && !InterstitialTemplateChecker.isCdTemplate(adInfo)) {
            return null;
        }
        String videoLocalPath = adInfo.getVideoLocalPath();
        if (!ApkUtils.isValidFile(videoLocalPath)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalPath);

            if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                // blurred first frame
                bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bitmap = FastBlur.gaussianBlur(bitmap);
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 189)
                        , HexDecryptUtils.decrypt(new byte[]{}, 85));
            } else {
                // last frame, taken at the video's duration
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long timeL = 0;
                try {
                    timeL = Long.parseLong(time);
                } catch (Exception e) {
                    // unknown duration: fall back to the first frame
                }
                // getFrameAtTime expects microseconds, while the duration is in milliseconds.
                // Example: a duration of "15000" gives 15000 * 1000 = 15,000,000 µs, and the
                // closest sync frame to that point is returned.
                bitmap = retriever.getFrameAtTime(timeL * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 158)
                        , Base64DecryptUtils.decrypt(new byte[]{}, 55));
            }

            retriever.release();
        } catch (Exception e) {
            // no frame: the ad is shown without it
        }
        // This is null when no frame was needed or when extraction threw.
        return bitmap;
    }

}
