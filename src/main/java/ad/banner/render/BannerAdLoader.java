/*
 * Loads one banner ad for a slot, makes sure its image is in the local download cache, and reports
 * success or failure to the caller's load listener on the UI thread. After show, the ad's template
 * type picks one of two renderers, and activity lifecycle callbacks start and stop a refresh loop
 * on a background handler that fetches and renders replacement ads. The loop, the interaction
 * wrapper and the load path share pendingAd, currentAd, remainingCirculation and refreshDelay.
 * Callers must wait for load success before calling show, because show reads pendingAd; destroy
 * releases the renderers, listeners and queued refreshes.
 */
package ad.banner.render;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.tracking.MonitorUrlTracker;
import app.sdk.core.ads.common.layout.AdPlugin;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.InterstitialViewUtils;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.ThreadUtils;
import app.error.AdErrorInfo;
import ad.loader.AdLoadListener;
import ad.sdk.start.SdkStarter;
import app.api.content.ApiPayload;
import app.download.cache.CacheManager;
import app.download.cache.CacheManager2;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdLoader {

    /**
     * Background handler that runs RefreshTask; every post and removal of the refresh runnable
     * goes through it.
     */
    public Handler handler;
    public MonitorUrlTracker<BaseAdInfo> tracker;
    public BannerAdPresenter presenter;
    public BannerAdController controller;
    public String adSlotId;
    public BannerAd.BannerLoadListener listener;
    /**
     * The single RefreshTask instance, so one removeCallbacks(runnable) cancels any queued
     * refresh.
     */
    public RefreshTask runnable;
    /**
     * Passed to postDelayed, so it is the refresh period in milliseconds; zero or less stops the
     * loop.
     */
    public long refreshDelay;
    /**
     * Ad from the initial load, replaced by currentAd after each successful render; its template
     * type picks the renderer.
     */
    public BaseAdInfo pendingAd;
    /**
     * Latest refresh candidate; it becomes pendingAd only once its render succeeds.
     */
    public BaseAdInfo currentAd;
    /**
     * True until the first onAdShow, which seeds the refresh budget from pendingAd.
     */
    public boolean visible = true;
    /**
     * Makes lifecycle registration happen once per loader.
     */
    public boolean started = false;
    /**
     * False while the tracked activity is paused; RefreshTask then runs but does not repost
     * itself.
     */
    public boolean refreshEnabled = true;
    /**
     * Refreshes still allowed; reduced only when a refresh request is actually sent.
     */
    public int remainingCirculation;
    public CacheManager2 downloadCache;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Activity activity;
    public ViewGroup container;
    public BannerInteractionWrapper interactionWrapper;
    /**
     * Listener for the initial load's image download, kept so destroy can detach it.
     */
    public ImageCacheCallback imageCallback;

    /**
     * Presenter and controller share one tracker, so both renderers report through the same
     * monitor.
     */
    public BannerAdLoader() {
        Context context = AppContext.getContext();
        tracker = new MonitorUrlTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 58));
        presenter = new BannerAdPresenter(context, tracker);
        controller = new BannerAdController(context, tracker);
        downloadCache = CacheManager.getInstance();
        handler = AppContext.getBackgroundHandler();
        runnable = new RefreshTask();
    }

    /**
     * Stores the listener and slot before starting the request, because the result callbacks read
     * both fields.
     */
    public void loadAd(String slotId, BannerAd.BannerLoadListener listener) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 142));
        this.listener = listener;
        this.adSlotId = slotId;
        ApiPayload apiPayload = new ApiPayload();

        apiPayload.version = 1;

        apiPayload.action = adSlotId;

        apiPayload.sign =  String.valueOf(0);
        // Results come back here; success goes through processAdList, which moves work to a pool
        // thread, while errors reach notifyLoadError directly without switching to the UI thread.
        apiPayload.endpoint = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfoList) {
                processAdList(adInfoList);
            }

            @Override
            public void onAdsError(AdErrorInfo errorInfo) {
                notifyLoadError(errorInfo);
            }
        };

        SdkStarter.getInstance().start(apiPayload);
    }

    /**
     * Runs on scheduledPool so the cache lookup and any download setup happen off the calling
     * thread. Only the first ad is used: a list of three ads yields index 0, and a null or empty
     * list or a null first entry becomes ERROR_2001 posted to the UI thread.
     */
    public final void processAdList(List<BaseAdInfo> adInfoList) {
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 8));
                if (adInfoList == null || adInfoList.size() <= 0) {
                    postLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo adInfo = adInfoList.get(0);
                if (adInfo == null) {
                    postLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                applyDspWeight(adInfo);
                loadImageForAd(adInfo);
            }
        });
    }

    // Hands the DSP weights by reflection to listeners of a matching class.
    public final void applyDspWeight(BaseAdInfo adInfo) {
        // A missing weight array is only logged; loading continues either way.
        JSONArray weights = adInfo.getDspWeight();
        if (weights == null) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 53));
            return;
        }
        try {
            // Reflection happens only when the listener's class string contains a given marker;
            // any failure is caught and logged, and processAdList still goes on to load the image.
            if (!listener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 240))) {
                return;
            }
            String clsPath = Base64DecryptUtils.decrypt(new byte[]{}, 55);
            Class<?> clazz = Class.forName(clsPath);
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 183);
            Method method = clazz.getMethod(methodName, JSONArray.class);
            method.setAccessible(true);
            method.invoke(listener, weights);
        } catch (Exception e) {
            AppLog.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 47), e);
        }
    }

    /**
     * A cache hit reports success at once; on a miss an ImageCacheCallback is registered before
     * prefetch starts, so the completion event has a listener to reach.
     */
    public final void loadImageForAd(BaseAdInfo adInfo) {
        String httpUrl = adInfo.getAssetImageUrl();
        String localPath = downloadCache.getPath(httpUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 6), new Object[]{});
            adInfo.setImgLocalPath(localPath);
            notifyLoadSuccess(adInfo);
        } else {
            AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 151), new Object[]{});
            ImageCacheCallback callback = new ImageCacheCallback(adInfo);
            imageCallback = callback;
            downloadCache.addListener(callback);
            downloadCache.prefetch(httpUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * pendingAd is set before the UI post, so it is already set when the success callback runs and
     * the caller calls show.
     */
    public final void notifyLoadSuccess(BaseAdInfo adInfo) {
        pendingAd = adInfo;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoadSuccess();
            }
        });
    }

    /**
     * Moves an error report onto the UI thread for calls made from pool threads.
     */
    public final void postLoadError(AdErrorInfo errorInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadError(errorInfo);
            }
        });
    }

    public final void notifyLoadError(AdErrorInfo errorInfo) {
        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 1) + errorInfo.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 151) + errorInfo.getErrorMessage();
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 101), logMsg);
        // The listener may be null when no load has started, so the failure is then only logged.
        if (listener != null) {
            listener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    /**
     * Records the activity and container for lifecycle matching and wraps the caller's listener,
     * so show and render events also drive the refresh state.
     */
    public void show(Activity activity, ViewGroup container, float validDurationSeconds, BannerAd.BannerInteractionListener listener) {
        if (container == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 56));
        }
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 218));
        this.activity = activity;
        this.container = container;
        this.interactionWrapper = new BannerInteractionWrapper(listener);
        String type = pendingAd.getTemplateType();
        // AdPlugin.isKnownType picks the controller, otherwise the presenter; renderAd and
        // isAdVisibleEnough repeat this test, so every call reaches the same renderer.
        if (AdPlugin.isKnownType(type)) {
            controller.showAd(activity, pendingAd, this.container, validDurationSeconds, interactionWrapper);
        } else {
            presenter.showAd(activity, pendingAd, this.container, validDurationSeconds, interactionWrapper);
        }
        registerLifecycleCallbacks();
    }

    /**
     * The started flag is set before the application check, so a later call does not retry even
     * when registration was skipped.
     */
    public final void registerLifecycleCallbacks() {
        if (started) {
            return;
        }
        started = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 215));
            return;
        }
        // Activities are matched by canonical class name, so any instance of the same activity
        // class triggers these callbacks.
        String targetClass = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // On resume, refreshing is re-enabled and a refresh queued, if
                    // scheduleRefresh's conditions hold.
                    if (TextUtils.equals(targetClass, activity.getClass().getCanonicalName())) {
                        String msg = targetClass + Base64DecryptUtils.decrypt(new byte[]{}, 47);
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 86), msg);
                        refreshEnabled = true;
                        scheduleRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // On pause, the queued refresh is cancelled and refreshEnabled stops
                    // RefreshTask from reposting itself.
                    if (TextUtils.equals(targetClass, activity.getClass().getCanonicalName())) {
                        String msg = targetClass + Base64DecryptUtils.decrypt(new byte[]{}, 23);
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 176), msg);
                        refreshEnabled = false;
                        handler.removeCallbacks(runnable);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying a matching activity tears down the whole loader.
                    if (TextUtils.equals(targetClass, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifecycleCallbacks() {
        Application application = AppContext.getApplication();
        if (application == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 83));
            return;
        }
        if (null != lifecycleCallbacks) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Detaches the initial image listener, releases both renderers, unregisters lifecycle
     * callbacks and cancels any queued refresh.
     */
    public void destroy() {
        if (imageCallback != null) {
            downloadCache.removeListener(imageCallback);
            imageCallback = null;
        }
        presenter.destroy();
        controller.release();
        unregisterLifecycleCallbacks();
        handler.removeCallbacks(runnable);
    }

    /**
     * One tick of the refresh loop; it reposts itself while budget, delay and refreshEnabled
     * allow.
     */
    public class RefreshTask implements Runnable {

        public RefreshTask() {
        }

        @Override
        public void run() {
            try {
                // scheduleRefresh from onAdShow can queue this runnable while a repost is also
                // pending; removing it first leaves at most one queued copy.
                handler.removeCallbacks(this);
                // Example: remainingCirculation 3 and refreshDelay 30000; a visible tick requests
                // an ad, leaves 2 and reposts in 30 s; an invisible tick skips the request, keeps
                // 3 and still reposts. At 0 the task no longer reposts.
                if (remainingCirculation > 0 && refreshDelay > 0) {
                    if (isAdVisibleEnough()) {
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 154));
                        requestNextAd();
                        remainingCirculation--;
                    } else {
                        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 220));
                    }
                    if (refreshEnabled) {
                        handler.postDelayed(runnable, refreshDelay);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests a replacement ad for the same slot; an error or empty result is only logged, so the
     * banner already on screen stays.
     */
    public final void requestNextAd() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        ApiPayload apiPayload = new ApiPayload();
        apiPayload.version = 1;
        apiPayload.action = adSlotId;
        apiPayload.endpoint = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // Handled on the pool thread, using only the first ad, as in processAdList.
                ThreadPools.scheduledPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (ads == null || ads.size() == 0) {
                            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 164));
                            return;
                        }
                        BaseAdInfo adInfo = ads.get(0);
                        prepareImage(adInfo);
                    }
                });
            }

            @Override
            public void onAdsError(AdErrorInfo errorInfo) {
                AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 239), new Object[]{});
            }
        };
        SdkStarter.getInstance().start(apiPayload);
    }

    /**
     * Same cache-or-download step as loadImageForAd, but the result is rendered into the existing
     * banner instead of reported to the load listener.
     */
    public final void prepareImage(BaseAdInfo adInfo) {
        String httpUrl = adInfo.getAssetImageUrl();
        String localPath = downloadCache.getPath(httpUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 214), new Object[]{});
            adInfo.setImgLocalPath(localPath);
            renderAd(adInfo);
        } else {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 19), new Object[]{});
            downloadCache.addListener(new CacheManager2.CacheListener() {
                @Override
                public void onFailed(String s) {
                    AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 246), new Object[]{});
                    // The cache reports events for any URL to every listener, so only this ad's
                    // URL detaches the listener; a failed download leaves the current banner in
                    // place.
                    if (TextUtils.equals(httpUrl, s)) {
                        downloadCache.removeListener(this);
                    }
                }

                @Override
                public void onDownloaded(String s) {
                    // On this ad's download the local path is read back from the cache before
                    // rendering.
                    if (TextUtils.equals(httpUrl, s)) {
                        downloadCache.removeListener(this);
                        adInfo.setImgLocalPath(downloadCache.getPath(s, adInfo.isUseMsaDiskLruCache()));
                        renderAd(adInfo);
                    }
                }
            });
            downloadCache.prefetch(httpUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * currentAd is set here, but the renderer is still chosen from pendingAd's template type.
     */
    public final void renderAd(BaseAdInfo adInfo) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 96));
        currentAd = adInfo;
        String type = pendingAd.getTemplateType();
        if (AdPlugin.isKnownType(type)) {
            controller.showBanner(adInfo);
        } else {
            presenter.reloadBanner(adInfo);
        }
    }

    public final boolean isAdVisibleEnough() {
        String type = pendingAd.getTemplateType();
        // Tests the container of whichever renderer is in use against a ratio of 0.2; RefreshTask
        // skips the request when this returns false.
        return InterstitialViewUtils.isVisibleRatio(AdPlugin.isKnownType(type) ? controller.getContainer() : presenter.getContainer(), 0.2f);
    }

    /**
     * Forwards each event to the caller's listener when one was given, adding refresh bookkeeping
     * in onAdShow and onRenderSuccess.
     */
    public class BannerInteractionWrapper implements BannerAd.BannerInteractionListener {
        public BannerAd.BannerInteractionListener delegate;

        public BannerInteractionWrapper(BannerAd.BannerInteractionListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onAdClick() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 113));
            if (delegate != null) {
                delegate.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 164));
            if (delegate != null) {
                delegate.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 228));
            if (delegate != null) {
                delegate.onAdShow();
            }
            // The first show seeds the budget and interval from pendingAd, for example 5 refreshes
            // every 30000 ms; later shows only take the interval from currentAd, so the budget
            // keeps counting down and is never reset.
            if (visible) {
                visible = false;
                if (pendingAd != null) {
                    remainingCirculation = pendingAd.getCirculationMaxTime();
                    refreshDelay = pendingAd.getRefreshInterval();
                }
            } else {
                if (currentAd != null) {
                    refreshDelay = currentAd.getRefreshInterval();
                }
            }
            scheduleRefresh();
        }

        @Override
        public void onRenderSuccess() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 207));
            // Promotes the rendered refresh ad, so later template type checks and refreshes use
            // it.
            if (currentAd != null) {
                pendingAd = currentAd;
            }
            if (delegate != null) {
                delegate.onRenderSuccess();
            }
        }

        @Override
        public void onRenderFail(int i, String msg) {
            // Failures are logged with code and message, then forwarded unchanged.
            String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 87) + i + HexDecryptUtils.decrypt(new byte[]{}, 204) + msg;
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 88), logMsg);
            if (delegate != null) {
                delegate.onRenderFail(i, msg);
            }
        }
    }

    /**
     * Needs a shown ad, remaining budget and a positive delay; refreshEnabled is not checked here,
     * and onActivityResumed sets it true before calling.
     */
    public final void scheduleRefresh() {
        if (pendingAd != null && remainingCirculation > 0 && refreshDelay > 0) {
            handler.postDelayed(runnable, refreshDelay);
        }
    }

    /**
     * Download listener for one ad's image during the initial load; events for other URLs are
     * ignored.
     */
    public class ImageCacheCallback implements CacheManager2.CacheListener {
        public BaseAdInfo info;

        public ImageCacheCallback(BaseAdInfo ad) {
            info = ad;
        }

        @Override
        public void onFailed(String url) {
            String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 94) + url;
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 63), logMsg);
            if (info == null || !TextUtils.equals(url, info.getAssetImageUrl())) {
                return;
            }
            // A failed image turns into ERROR_3000 on the UI thread, and the listener detaches so
            // it fires only once.
            postLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
            downloadCache.removeListener(this);
            imageCallback = null;
        }

        @Override
        public void onDownloaded(String url) {
            AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 200), new Object[]{});
            if (info == null || !TextUtils.equals(url, info.getAssetImageUrl())) {
                return;
            }
            // The path is read back from the cache, the load is reported as successful, and the
            // listener is detached and cleared so destroy does not remove it again.
            info.setImgLocalPath(downloadCache.getPath(url, info.isUseMsaDiskLruCache()));
            notifyLoadSuccess(info);
            downloadCache.removeListener(this);
            imageCallback = null;
        }
    }
}
