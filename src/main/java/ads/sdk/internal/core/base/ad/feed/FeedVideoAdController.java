/*
 * Runs one feed video ad from display to cleanup. show stores the activity, container, ad data and
 * listener, registers activity lifecycle callbacks for video ads, and posts an ExposureTracker on
 * the main thread whose onAdShow ends in reportShow. render fills an inflated layout through
 * bindVideoView and returns it. The player's callbacks pass start, pause, resume, click and close
 * on to the caller's listener and to the shared MonitorUrlTracker. handleClose and the
 * activity-destroyed callback both end in release, which unregisters the callbacks and drops the
 * activity.
 */
package ads.sdk.internal.core.base.ad.feed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.core.internal.common.base.activity.ActivityStackManager;
import adsdk.core.base.impl.internal.click.AdClickHandler;
import app.ui.ExposureTracker;
import ad.tracking.MonitorUrlTracker;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.InterstitialViewUtils;
import ad.interstitial.view.ResourceIds;
import app.analytics2.AnalyticsTracker;

/**
 * 描述：信息流视频
 */
public class FeedVideoAdController {

    /**
     * Bound to the main looper, so the posted ExposureTracker and its show callback run on the UI
     * thread whatever thread called show.
     */
    public Handler mainHandler;//主线程handler

    /**
     * Shared with adEventTracker through the constructor, so click reports and the VIEW, CLOSE and
     * CLICK events from reportEvent go through the same tracker.
     */
    public MonitorUrlTracker<BaseAdInfo> adInfoStore;//事件上报
    public AdClickHandler<BaseAdInfo> adEventTracker;//点击上报

    public Activity activity;                //传入的展示activity
    public ViewGroup container;
    public BaseAdInfo adInfo;                //信息流基础数据
    public View adView;                    //广告视图
    /**
     * Set by bindVideoView; reportEvent reads its view event info for CLICK, so a click report
     * needs render to have run first.
     */
    public EventRecordFrameLayout eventRecordLayout;
    public FeedVideoView videoView;                //视频播放器
    public FeedAd.FeedInteractionListener interactionListener;//交互回调
    public ExposureTracker renderRunnable;    //异步执行view展示
    /**
     * Set before the Application lookup and never reset, even by unregisterLifecycle, so
     * registration is tried at most once per instance.
     */
    public boolean lifecycleRegistered = false;//标记是否注册监听
    /**
     * Starts muted and survives rebinding: bindVideoView applies it to each newly inflated player.
     */
    public boolean videoMuted = true;                //videoView是否静音
    /**
     * Built once and reused, and set back to null by unregisterLifecycle.
     */
    public Application.ActivityLifecycleCallbacks activityCallbacks;//展示activity生命周期监听

    /**
     * Uses the application context from AppContext instead of an activity, so the trackers do not
     * hold the showing activity.
     */
    public FeedVideoAdController() {
        Context context = AppContext.getContext();
        this.adInfoStore = new MonitorUrlTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 59));
        this.adEventTracker = new AdClickHandler<>(context, adInfoStore);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Expects a non-null activity, because registerLifecycle reads its class name for video ads or
     * a null adInfo. adInfo replaces any value that render stored.
     */
    public void show(Activity activity, ViewGroup container, BaseAdInfo adInfo, FeedAd.FeedInteractionListener listener) {
        AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 250), adInfo == null ? "" : adInfo.getUpId());
        this.adInfo = adInfo;
        this.activity = activity;
        this.container = container;
        this.interactionListener = listener;
        //注册生命周期
        registerLifecycle();
        // The exposure listener goes through dispatchShow to reportShow, which calls
        // adInfo.getUpId(), so adInfo must be non-null by the time the tracker fires.
        this.renderRunnable = new ExposureTracker(mainHandler, container, new ExposureTracker.ExposureListener() {
            @Override
            public void onAdShow() {
                dispatchShow(FeedVideoAdController.this);
            }
        });
        mainHandler.removeCallbacks(renderRunnable);
        mainHandler.post(renderRunnable);
    }

    //注册监听
    public final void registerLifecycle() {
        if (!lifecycleRegistered) {
            // A null adInfo does not return here, so registration goes ahead and the callbacks
            // later read adInfo.isVideoAd() with whatever adInfo holds then.
            if (adInfo != null && !adInfo.isVideoAd()) {
                //不是视频广告不处理
                return;
            }
            lifecycleRegistered = true;
            Application application = AppContext.getApplication();
            if (application == null) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 35));
                return;
            }
            // Callbacks match activities by canonical class name, not by instance, so another
            // activity of the same class also pauses, resumes or releases this ad.
            final String activityName = activity.getClass().getCanonicalName();
            if (activityCallbacks == null) {
                activityCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Pause and resume of the matching activity call methods on the bound
                        // player; nothing is done before render creates videoView.
                        if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            videoView.l();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            videoView.i();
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
                        // Destroying the matching activity releases the controller without calling
                        // the listener's onAdClosed and without sending a CLOSE report.
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            release();
                        }
                    }
                };
            }
            application.registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    //取消注册监听
    public void unregisterLifecycle() {
        // With no Application, the callbacks stay registered and activityCallbacks keeps its
        // value.
        Application application = AppContext.getApplication();
        if (application == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 91));
            return;
        }
        if (activityCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityCallbacks);
            activityCallbacks = null;
        }
    }

    //渲染view
    public View render(BaseAdInfo adInfo) {
        // A null adInfo reports error 3001 to the listener and returns null without touching the
        // stored adView.
        if (adInfo == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 140));
            reportRenderFail();
            return null;
        }
        try {
            this.adInfo = adInfo;
            // Records the activity on top of the stack at render time as the ad's launch activity,
            // which may differ from the activity later passed to show.
            adInfo.setLaunchActivity(ActivityStackManager.getInstance().getTopActivity());
            bindVideoView();
            // VIEW is reported only after binding succeeds. Any exception goes to
            // reportRenderFail, and adView is still returned, which may be null or a view left
            // half bound.
            reportEvent(AdEvent.VIEW);
        } catch (Exception e) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 212), e);
            reportRenderFail();
        }
        return adView;
    }

    //渲染view
    public final void bindVideoView() {
        //布局文件
        adView = InterstitialViewUtils.inflateView(AppContext.getContext(), ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 177)));
        //监控上报区域
        eventRecordLayout = (EventRecordFrameLayout) InterstitialViewUtils.findView(adView, ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
        //播放区域
        videoView = (FeedVideoView) InterstitialViewUtils.findView(adView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 64)));
        // The mute flag is applied before the player gets the ad data, so a preset from
        // setVideoMute2 holds from the start.
        videoView.setVideoMute(videoMuted);
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            // Reports a click only when the click handler accepts the tapped view's area. It then
            // records the click, sends the CLICK event with eventRecordLayout's view info, and
            // calls the listener last.
            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = InterstitialViewUtils.getClickAreaType(view);
                if (!adEventTracker.checkClickEnabled(adInfo, clickAreaType)) {
                    return;
                }
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 207));
                adEventTracker.onAdClick(adInfo, clickAreaType);
                dispatchEvent(FeedVideoAdController.this, AdEvent.CLICK);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            // The player's close callback runs the full close path in handleClose.
            @Override
            public void a() {
                dispatchClose(FeedVideoAdController.this);
            }
        });
    }

    public static BaseAdInfo getAdInfo(FeedVideoAdController controller) {
        return controller.adInfo;
    }

    public static FeedVideoView getVideoView(FeedVideoAdController controller) {
        return controller.videoView;
    }

    public static AdClickHandler getEventTracker(FeedVideoAdController controller) {
        return controller.adEventTracker;
    }

    public static FeedAd.FeedInteractionListener getInteractionListener(FeedVideoAdController controller) {
        return controller.interactionListener;
    }

    /**
     * The static dispatch helpers let the anonymous listeners above call this controller's
     * handlers.
     */
    public static void dispatchClose(FeedVideoAdController controller) {
        controller.handleClose();
    }

    public static void dispatchEvent(FeedVideoAdController controller, AdEvent adEvent) {
        controller.reportEvent(adEvent);
    }

    public static void dispatchShow(FeedVideoAdController controller) {
        controller.reportShow();
    }

    /**
     * Only applies to a live player if one is bound; otherwise the stored flag takes effect on the
     * next bindVideoView.
     */
    public void setVideoMute2(boolean mute) {
        if (videoView != null) {
            videoView.setVideoMute(mute);
        }
        this.videoMuted = mute;
    }

    public final void reportRenderFail() {
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 126));
        if (interactionListener != null) {
            // Render failures always reach the listener as MimoAdError.ERROR_3001.
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * Order: the listener hears onAdClosed first, the container is emptied, CLOSE is reported
     * while adInfo is still set, and only then does release unregister callbacks and drop the
     * activity.
     */
    public final void handleClose() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 116));
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        reportEvent(AdEvent.CLOSE);
        this.release();
    }

    //展示
    public final void reportShow() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 108));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        //自定义上报
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 208), System.currentTimeMillis(), "");
    }

    //事件上报
    public final void reportEvent(AdEvent event) {
        AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 244), new Object[0]);
        // Only CLICK goes through reportAsync with the recorded view event info; every other event
        // is sent with report and just the ad data.
        if (event == AdEvent.CLICK) {
            adInfoStore.reportAsync(event, adInfo, eventRecordLayout.getViewEventInfo());
        } else {
            adInfoStore.report(event, adInfo);
        }
    }

    //外部释放
    public void release() {
        // Can run more than once, from handleClose and from the activity-destroyed callback.
        // videoView, adView and container keep their references after release.
        if (adEventTracker != null) {
            adEventTracker.release();
        }
        if (renderRunnable != null) {
            // Drops a queued exposure runnable, so a release before it runs means onAdShow never
            // fires.
            mainHandler.removeCallbacks(renderRunnable);
        }
        unregisterLifecycle();
        this.activity = null;
    }

}
