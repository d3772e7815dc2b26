/*
 * Loads one reward video ad and caches its assets before telling the caller it is ready. loadAd
 * sends a request through SdkStarter; the ad list comes back to onAdListLoaded, which takes the
 * first ad on a pool thread and hands it to cacheAdAssets. cacheAdAssets uses cached copies of the
 * image, icon, screenshots and video where they exist and prefetches the rest. Four ready flags
 * and three screenshot maps are state shared between cacheAdAssets and ResourceCallback, which
 * updates them as downloads finish or fail; tryCompleteLoad reports success only when all four
 * flags are true. show needs mAdInfo from a prior load, and release clears the interaction
 * listener that show registers.
 */
package app.ad.reward.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.interstitial.view.DisplayMetricsUtils;
import ad.interstitial.view.ThreadUtils;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.AppLog;
import app.error.AdErrorInfo;
import ad.interstitial.view.ApkUtils;
import app.ad.sdk.internal.core.record.AdClickRecorder;
import ad.loader.AdLoadListener;
import ad.sdk.start.SdkStarter;
import app.api.content.ApiPayload;
import app.download.cache.CacheManager;
import app.download.cache.CacheManager2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardVideoAdLoader {

    /**
     * Caller's load listener, replaced on every loadAd call; most callbacks check it for null
     * before use.
     */
    public RewardVideoAd.RewardVideoLoadListener mOuterListener;
    public RewardTemplateType mTemplateType;
    /**
     * One ready flag per asset kind. Each turns true when its asset is cached, absent or not
     * needed by the template, and tryCompleteLoad waits for all four.
     */
    public boolean mImageReady = false;
    public boolean mVideoReady = false;


    /**
     * The ad being loaded, set in cacheAdAssets; ResourceCallback compares incoming URLs with its
     * image, icon and video URLs to pick which flag to update.
     */
    public BaseAdInfo mAdInfo;

    public boolean mIconReady = false;
    public boolean mScreenshotsReady = false;
    /**
     * Per screenshot URL that needed a download: true once it downloaded, false while pending or
     * after it failed.
     */
    public final Map<String, Boolean> mScreenshotsDoneMap = new HashMap<>();
    /**
     * Per screenshot URL that needed a download: true once an attempt finished, whether it
     * succeeded or failed.
     */
    public final Map<String, Boolean> mScreenshotsDownloadMap = new HashMap<>();
    /**
     * Screenshot URL to local cache path, filled both for screenshots already cached and for those
     * downloaded later.
     */
    public final Map<String, String> mScreenshotsLocalMap = new HashMap<>();
    public CacheManager2 mCacheManager = CacheManager.getInstance();
    /**
     * One cache listener serves every prefetch of a load; cacheUrl creates it lazily, and it is
     * removed when the load completes or fails.
     */
    public ResourceCallback mResourceCallback;

    public final void notifyLoadSuccess() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{},24));
        if (mOuterListener != null) mOuterListener.onAdLoadSuccess();
    }

    // Hands the DSP weights to the listener through reflection when the listener supports it.
    public final void reportDspWeight(BaseAdInfo baseAdInfo) {
        // Ads without DSP weights only log and report nothing.
        if (baseAdInfo.getDspWeight() == null) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{},49));
        } else {
            try {
                // Reflection is tried only when the listener's class string contains the expected
                // marker; other listeners are skipped without a log.
                if (!mOuterListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
                    return;
                }
                Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{},238));
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 180), JSONArray.class);
                method.setAccessible(true);
                // Any reflective failure, such as a missing class or method, is caught and logged,
                // so asset caching still goes ahead.
                method.invoke(mOuterListener, baseAdInfo.getDspWeight());
            } catch (Exception e) {
                AppLog.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},86), Base64DecryptUtils.decrypt(new byte[]{}, 178), e);
            }
        }
    }

    /**
     * Used by ResourceCallback so a cache failure reaches the caller's listener on the UI thread.
     */
    public final void postFailureToMainThread(final AdErrorInfo adErrorInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportLoadFailed(adErrorInfo);
            }
        });
    }

    /**
     * Clears the four ready flags first so state left from an earlier load cannot complete this
     * one; the screenshot maps are cleared later in cacheAdAssets.
     */
    public void loadAd(String s, RewardVideoAd.RewardVideoLoadListener rewardVideoLoadListener) {
        mOuterListener = rewardVideoLoadListener;
        mImageReady = false;
        mVideoReady = false;
        mIconReady = false;
        mScreenshotsReady = false;
        ApiPayload ApiPayload = new ApiPayload();
        ApiPayload.version = 1;
        ApiPayload.action = s;
        ApiPayload.sign = String.valueOf(0);
        // The endpoint listener routes the request's outcome back into this loader: ads to
        // onAdListLoaded, errors straight to reportLoadFailed.
        ApiPayload.endpoint = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                onAdListLoaded(ads);
            }

            @Override
            public void onAdsError(AdErrorInfo adErrorInfo) {
                reportLoadFailed(adErrorInfo);
            }
        };
        // The request runs asynchronously; loadAd returns before any result arrives.
        SdkStarter.getInstance().start(ApiPayload);
    }

    public final void onAdListLoaded(final List<BaseAdInfo> ads) {
        // Processing runs on ThreadPools.scheduledPool, so onAdRequestSuccess and reportLoadFailed
        // called from here are not on the UI thread.
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                // Only the first ad is used. A null list, an empty list or a null first entry all
                // fail with ERROR_2001.
                if (ads != null && ads.size() > 0) {
                    BaseAdInfo baseAdInfo = ads.get(0);
                    if (baseAdInfo == null) {
                        reportLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    if (mOuterListener != null) {
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 58));
                        mOuterListener.onAdRequestSuccess();
                    }
                    // mTemplateType must be set before cacheAdAssets, which reads it to decide how
                    // the icon and screenshots are handled.
                    mTemplateType = RewardTemplateType.typeOf(baseAdInfo);
                    // Registers the ad under its id string; show registers it again before
                    // launching.
                    AdClickRecorder.put(String.valueOf(baseAdInfo.getId()), baseAdInfo);
                    reportDspWeight(baseAdInfo);
                    cacheAdAssets(baseAdInfo);
                } else {
                    reportLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });

    }

    /**
     * For each asset, a cached path is stored on the ad and its flag set. A missing URL counts as
     * ready. Otherwise the URL is prefetched and the flag stays false until ResourceCallback
     * reports.
     */
    public final void cacheAdAssets(BaseAdInfo baseAdInfo) {
        mAdInfo = baseAdInfo;
        String imageUrl = baseAdInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            String imgLocalPath = mCacheManager.getPath(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(imgLocalPath)) {
                AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{},52));
                cacheUrl(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
            } else {
                AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{},44));
                baseAdInfo.setImgLocalPath(imgLocalPath);
                mImageReady = true;
            }
        } else {
            mImageReady = true;
        }
        // The icon is needed for old-style templates, or for new-style ones whose template type
        // asks for the app icon resource; otherwise it counts as ready.
        if (!DisplayMetricsUtils.isNewStyleTemplate(mAdInfo.getTemplateType()) || mTemplateType.isNeedDownloadAppIconResource()) {
            String appIconUrl = baseAdInfo.getIconUrl();
            if (!TextUtils.isEmpty(appIconUrl)) {
                String iconLocalPath = mCacheManager.getPath(appIconUrl, baseAdInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconLocalPath)) {
                    AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{},28));
                    cacheUrl(appIconUrl, baseAdInfo.isUseMsaDiskLruCache());
                } else {
                    AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{},120));
                    baseAdInfo.setIconLocalPath(iconLocalPath);
                    mIconReady = true;
                }
            } else {
                mIconReady = true;
            }
        } else {
            mIconReady = true;
        }
        // Screenshots are handled only for new-style TEMPLATE_6 and TEMPLATE_6_HORIZONTAL. The
        // maps are cleared first so entries from an earlier ad do not count.
        if (DisplayMetricsUtils.isNewStyleTemplate(mAdInfo.getTemplateType()) && (mTemplateType == RewardTemplateType.TEMPLATE_6 || mTemplateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL)) {
            mScreenshotsDoneMap.clear();
            mScreenshotsDownloadMap.clear();
            mScreenshotsLocalMap.clear();
            List<String> screenshotsUrlList = baseAdInfo.getAppScreenshotUrls();
            // Example: three URLs, one cached and two missing. The local map gets one entry and
            // both status maps get two false entries, so areAllScreenshotsDone is false and
            // readiness waits for callbacks.
            for (String screenshotUrl : screenshotsUrlList) {
                if (TextUtils.isEmpty(screenshotUrl)) {
                    continue;
                }
                String screenshotLocalPath = mCacheManager.getPath(screenshotUrl, baseAdInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(screenshotLocalPath)) {
                    mScreenshotsDoneMap.put(screenshotUrl, false);
                    mScreenshotsDownloadMap.put(screenshotUrl, false);
                    AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{},6));
                    cacheUrl(screenshotUrl, baseAdInfo.isUseMsaDiskLruCache());
                } else {
                    AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{},131));
                    mScreenshotsLocalMap.put(screenshotUrl, screenshotLocalPath);
                }
            }
            // When every screenshot was cached or the list held no usable URL, the download map is
            // empty and this passes at once.
            if (areAllScreenshotsDone()) {
                baseAdInfo.setAppScreenshotsLocalPath(mScreenshotsLocalMap);
                mScreenshotsReady = true;
            }
        } else {
            mScreenshotsReady = true;
        }
        // Non-video ads count the video as ready without a lookup.
        if (baseAdInfo.isVideoAd()) {
            String videoUrl = baseAdInfo.getVideoUrl();
            String videoLocalPath = mCacheManager.getPath(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoLocalPath)) {
                AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{},85));
                cacheUrl(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            } else {
                AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{},75));
                baseAdInfo.setVideoLocalPath(videoLocalPath);
                mVideoReady = true;
            }
        } else {
            mVideoReady = true;
        }
        // When everything was already cached no callback will arrive, so completion has to be
        // checked here as well as in ResourceCallback.
        tryCompleteLoad();
    }

    /**
     * Logs the code and message and forwards both to the caller, on whatever thread calls it.
     */
    public final void reportLoadFailed(AdErrorInfo adErrorInfo) {
        String sb = HexDecryptUtils.decrypt(new byte[]{},232) +
                adErrorInfo.getErrorCode() +
                Base64DecryptUtils.decrypt(new byte[]{},237) +
                adErrorInfo.getErrorMessage();
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{},2), sb);
        if (mOuterListener != null)
            mOuterListener.onAdLoadFailed(adErrorInfo.getErrorCode(), adErrorInfo.getErrorMessage());
    }

    /**
     * An empty map means no screenshot needed downloading. A false value marks a download not yet
     * finished, and null values are treated as finished.
     */
    public final boolean areAllScreenshotsDone() {
        if (mScreenshotsDownloadMap.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : mScreenshotsDownloadMap.entrySet()) {
            Boolean done = entry.getValue();
            if (done != null && !done) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty map counts as success. Example: two screenshots, one downloaded and one failed,
     * gives values true and false, so this returns true.
     */
    public final boolean hasAnyScreenshotDone() {
        if (mScreenshotsDoneMap.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : mScreenshotsDoneMap.entrySet()) {
            Boolean done = entry.getValue();
            if (done != null && done) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first prefetch of a load registers the shared listener and later ones reuse it; each
     * result comes back through onDownloaded or onFailed.
     */
    public final void cacheUrl(String url, boolean useMsaDiskLruCache) {
        if (mResourceCallback == null) {
            mResourceCallback = new ResourceCallback();
            mCacheManager.addListener(mResourceCallback);
        }
        mCacheManager.prefetch(url, useMsaDiskLruCache);
    }

    public final void notifyLoadSuccessAsync() {
        // Posted to the UI thread because tryCompleteLoad can run on the pool thread or in a cache
        // callback.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadSuccess();
            }
        });
    }

    /**
     * Runs after the first pass and after each download. On completion it caches the thumbnail
     * under the ad id before notifying, then detaches the listener so later cache events leave
     * this loader alone.
     */
    public final void tryCompleteLoad() {
        if (mImageReady && mVideoReady && mIconReady && mScreenshotsReady) {
            RewardVideoCache.getInstance().putBitmap(mAdInfo.getId(), buildVideoThumbnail());
            notifyLoadSuccessAsync();
            mCacheManager.removeListener(mResourceCallback);
            mResourceCallback = null;
        }
    }

    // Takes the frame at the end of the cached video as the thumbnail.
    public final Bitmap buildVideoThumbnail() {
        String videoLocalPath = mAdInfo.getVideoLocalPath();
        // Returns null when there is no valid local video file, as with non-video ads.
        if (!ApkUtils.isValidFile(videoLocalPath)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalPath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = 0;
            try {
                // A missing or unparseable duration leaves 0, so the frame is taken from the
                // start; Long.parseLong throws on null and that is caught here.
                duration = Long.parseLong(durationStr);
            } catch (Exception e) {
            }
            // Duration metadata is in milliseconds but getFrameAtTime takes microseconds: 15000 ms
            // becomes 15,000,000 µs. OPTION_CLOSEST_SYNC picks the nearest sync frame.
            bitmap = retriever.getFrameAtTime(duration * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{},213),HexDecryptUtils.decrypt(new byte[]{},74));
            retriever.release();
        } catch (Exception e) {
        }
        // Any exception while reading the video leaves the bitmap null.
        return bitmap;
    }

    public Intent mLaunchIntent;

    public final void prepareLaunchIntent(Activity activity) {
        // New-style templates open RewardVideoAdActivityNew and others open RewardVideoAdActivity.
        // Only the ad id goes into the intent, since the ad itself is registered by id in
        // AdClickRecorder.
        if (DisplayMetricsUtils.isNewStyleTemplate(mAdInfo.getTemplateType())) {
            mLaunchIntent = new Intent(activity, RewardVideoAdActivityNew.class);
        } else {
            mLaunchIntent = new Intent(activity, RewardVideoAdActivity.class);
        }
        mLaunchIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{},244), mAdInfo.getId());
    }

    /**
     * Needs a prior load that set mAdInfo. With a null ad or activity it only logs which one is
     * null, and exceptions are logged, not thrown.
     */
    public void show(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
        try {
            if (mAdInfo != null && activity != null) {
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{},0),HexDecryptUtils.decrypt(new byte[]{},214));
                // Stores the launching activity on the ad before the intent is built.
                mAdInfo.setLaunchActivity(activity);
                AdClickRecorder.put(String.valueOf(mAdInfo.getId()), mAdInfo);
                prepareLaunchIntent(activity);
                // The interaction listener is stored in RewardVideoCache under the ad id and
                // replaced only when a different listener is passed.
                if (RewardVideoCache.getInstance().getListener(mAdInfo.getId()) != listener) {
                    RewardVideoCache.getInstance().putListener(mAdInfo.getId(), listener);
                }
                activity.startActivity(mLaunchIntent);
            } else {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{},90),Base64DecryptUtils.decrypt(new byte[]{49, 98, 72, 89, 116, 116, 67, 47, 110, 47, 97, 70, 112, 99, 117, 43, 48, 114, 54, 101, 111, 52, 77, 61, 10},180)+(mAdInfo == null)+Base64DecryptUtils.decrypt(new byte[]{},159)+(activity == null));
            }
        } catch (Exception e) {
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{},197), Base64DecryptUtils.decrypt(new byte[]{},242), e);
        }
    }

    /**
     * Matches each URL against image, icon, video and then screenshots, in that order, so a URL
     * equal to more than one of them updates only the first match.
     */
    public class ResourceCallback implements CacheManager2.CacheListener {
        @Override
        public void onFailed(String url) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{},92), Base64DecryptUtils.decrypt(new byte[]{},204) + url);
            if (mAdInfo != null) {
                if (TextUtils.equals(url, mAdInfo.getAssetImageUrl())) {
                    mImageReady = false;
                } else if (TextUtils.equals(url, mAdInfo.getIconUrl())) {
                    mIconReady = false;
                } else if (TextUtils.equals(url, mAdInfo.getVideoUrl())) {
                    mVideoReady = false;
                } else if (mScreenshotsDownloadMap.containsKey(url)) {
                    mScreenshotsDownloadMap.put(url, true);
                    mScreenshotsDoneMap.put(url, false);
                    if (areAllScreenshotsDone()) {
                        mScreenshotsReady = hasAnyScreenshotDone();
                    }
                    if (mScreenshotsReady) {
                        mAdInfo.setAppScreenshotsLocalPath(mScreenshotsLocalMap);
                        tryCompleteLoad();
                    }
                }
            }
            // A failed image, video or icon aborts the load, as does a screenshot failure that
            // leaves screenshots not ready, including a failure while other screenshots are still
            // pending. The error is posted and the listener detached.
            if (mAdInfo != null) {
                if (TextUtils.equals(url, mAdInfo.getAssetImageUrl())
                        || TextUtils.equals(url, mAdInfo.getVideoUrl())
                        || TextUtils.equals(url, mAdInfo.getIconUrl())
                        || !mScreenshotsReady) {
                    postFailureToMainThread(new AdErrorInfo(MimoAdError.ERROR_3000));
                    mCacheManager.removeListener(this);
                    mResourceCallback = null;
                }
            }
        }

        @Override
        public void onDownloaded(String url) {
            AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{},43));
            if (mAdInfo != null) {
                // On each successful download the local path is read back from the cache and
                // stored on the ad for the activity to use.
                if (TextUtils.equals(url, mAdInfo.getAssetImageUrl())) {
                    mImageReady = true;
                    String imgLocalPath = mCacheManager.getPath(url, mAdInfo.isUseMsaDiskLruCache());
                    mAdInfo.setImgLocalPath(imgLocalPath);
                } else if (TextUtils.equals(url, mAdInfo.getIconUrl())) {
                    mIconReady = true;
                    String iconLocalPath = mCacheManager.getPath(url, mAdInfo.isUseMsaDiskLruCache());
                    mAdInfo.setIconLocalPath(iconLocalPath);
                } else if (TextUtils.equals(url, mAdInfo.getVideoUrl())) {
                    mVideoReady = true;
                    String videoLocalPath = mCacheManager.getPath(url, mAdInfo.isUseMsaDiskLruCache());
                    mAdInfo.setVideoLocalPath(videoLocalPath);
                } else if (mScreenshotsDownloadMap.containsKey(url)) {
                    mScreenshotsDownloadMap.put(url, true);
                    mScreenshotsDoneMap.put(url, true);
                    String screenshotLocalPath = mCacheManager.getPath(url, mAdInfo.isUseMsaDiskLruCache());
                    mScreenshotsLocalMap.put(url, screenshotLocalPath);
                    // Screenshots become ready only after every pending download has finished,
                    // successfully or not.
                    if (areAllScreenshotsDone()) {
                        mScreenshotsReady = true;
                        mAdInfo.setAppScreenshotsLocalPath(mScreenshotsLocalMap);
                    }
                }
            }
            // Checked after every download, including URLs that match none of this ad's assets.
            tryCompleteLoad();
        }
    }

    /**
     * Removes the interaction listener stored by show; does nothing if no load ever set mAdInfo.
     */
    public void release() {
        if (mAdInfo != null) {
            RewardVideoCache.getInstance().removeListener(mAdInfo.getId());
        }
    }
}
