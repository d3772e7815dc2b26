/*
 * Shows a splash ad built from a locally stored image. render checks its input, then on the UI
 * thread inflates the template layout into the container, fills the views from the ad info, and
 * wires up clicks, the skip button and a one-second countdown. render sets the shared fields
 * (adInfo, adContainer, adLayout, startTimeMillis), and the later callbacks read them. Showing
 * schedules an automatic dismiss after DISPLAY_DURATION_MS. A timeout, a skip or a counted click
 * all end in handleDismiss, which cancels that task, fades the container out and only then clears
 * it. destroy tears the same pieces down with no animation and no listener callbacks.
 */
package sdk.ads.core.internal.common.splash.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.core.base.impl.internal.click.AdClickHandler;
import sdk.ads.core.internal.common.manager.ActivityStackManager;
import sdk.ads.core.internal.common.manager.AdClickRecorder;
import sdk.ads.core.internal.common.manager.CountDownTimer2;
import sdk.ads.core.internal.common.monitor.ExposureMonitor;
import ad.tracking.MonitorUrlTracker;
import ad.interstitial.view.ActivityUtils;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.InterstitialViewUtils;
import ad.interstitial.view.ResourceIds;
import ad.interstitial.view.ThreadUtils;
import ad.interstitial.view.TimeConstants;
import app.analytics2.AnalyticsTracker;
import app.task2.BaseTask;

/**
 * 静态图片广告渲染器
 */
public class StaticAdRenderer {

    /**
     * 广告展示时长（毫秒）
     */
    public static final int DISPLAY_DURATION_MS = TimeConstants.ONE_SECOND_MS * 5;

    /**
     * 动画时长（毫秒）
     */
    public static final int ANIMATION_DURATION_MS = TimeConstants.ONE_SECOND_MS / 4;

    /**
     * 广告数据
     */
    public BaseAdInfo adInfo;

    /**
     * 广告事件监听器
     */
    public SplashAd.SplashAdListener adListener;

    /**
     * 广告容器
     */
    public ViewGroup adContainer;

    /**
     * 广告布局
     */
    public EventRecordRelativeLayout adLayout;

    /**
     * 渲染开始时间
     */
    public long startTimeMillis;

    /**
     * 可见性监控
     */
    public ExposureMonitor visibilityMonitor;

    /**
     * 点击处理器
     */
    public AdClickHandler<BaseAdInfo> clickHandler;

    /**
     * 监控上报工具
     */
    public MonitorUrlTracker<BaseAdInfo> monitorTracker;

    /**
     * 开屏模板类型
     */
    public SplashAdTemplateType templateType;

    /**
     * 当前倒计时秒数
     */
    public int countDownSeconds = 5;

    /**
     * 倒计时管理器
     */
    public CountDownTimer2 countDownTimer = new CountDownTimer2();

    /**
     * 构造函数，初始化渲染器
     */
    public StaticAdRenderer() {
        // The tracker must be built first because the click handler below takes it as a
        // constructor argument.
        Context appContext = AppContext.getContext();
        this.monitorTracker = new MonitorUrlTracker<>(appContext, HexDecryptUtils.decrypt(new byte[]{}, 133));
        this.clickHandler = new AdClickHandler<>(appContext, monitorTracker);
    }

    /**
     * 渲染广告视图
     */
    public void render(BaseAdInfo info, ViewGroup container, SplashAd.SplashAdListener listener) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 204));
        // The listener is stored before validation so that handleLoadError can report the early
        // failures below to it.
        this.adListener = listener;

        // 验证广告数据和容器是否存在
        if (info == null || container == null) {
            // The log records which of the two inputs was null, and the failure is reported as
            // ERROR_3001. adInfo is not assigned yet, so the analytics step in handleLoadError
            // runs only if an earlier render left an ad in the field.
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 148),
                    HexDecryptUtils.decrypt(new byte[]{}, 121) + (info == null)
                            + HexDecryptUtils.decrypt(new byte[]{}, 231) + (container == null));
            handleLoadError(MimoAdError.ERROR_3001);
            return;
        }

        // 验证本地资源路径
        String localPath = info.getImgLocalPath();
        // A null or empty path fails with ERROR_3000 before any field is assigned, because the
        // image is loaded only from this local path.
        if (TextUtils.isEmpty(localPath)) {
            handleLoadError(MimoAdError.ERROR_3000);
            return;
        }

        // 初始化变量
        startTimeMillis = System.currentTimeMillis();
        // The template type comes from the host activity and decides which layout id is inflated.
        // startTimeMillis, just recorded, is the time value passed to analytics in handleLoadError
        // and notifyShown.
        this.templateType = SplashAdTemplateType.typeOf(ActivityUtils.getHostActivity(container));
        this.adContainer = container;
        this.adInfo = info;
        // The activity on top of the stack at render time is stored on the ad info.
        info.setLaunchActivity(ActivityStackManager.getInstance().getTopActivity());

        // All view work is posted to the UI thread, so render returns before the layout exists.
        // Failures inside are reported through the catch block, not to render's caller.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建广告布局
                    adLayout = (EventRecordRelativeLayout) InterstitialViewUtils.inflateView(adContainer.getContext(),
                            templateType.getLayoutId());
                    // adLayout must be attached and assigned before any click can fire, because
                    // reportEvent reads its view event info for CLICK.
                    adContainer.addView(adLayout);

                    // 查找并配置各个UI组件
                    byte[] imageIdBytes = new byte[]{65, 50, 111, 72, 97, 68, 100, 69, 78, 70, 103, 53, 83, 105, 74,
                            57, 72, 51, 52, 100, 100, 104, 70, 106, 68, 72, 107, 88, 99, 119, 61, 61, 10};
                    // Each findViewAndBindClickArea call tags its view with a ClickAreaType, which
                    // the click listener later reads back through getClickAreaType. Any lookup can
                    // return null when the template lacks that view, so every use below is
                    // null-checked.
                    ImageView adImage = (ImageView) InterstitialViewUtils.findViewAndBindClickArea(adLayout,
                            ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(imageIdBytes, 110)),
                            ClickAreaType.TYPE_PICTURE);

                    TextView adMark = (TextView) InterstitialViewUtils.findViewAndBindClickArea(adLayout,
                            ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 161)),
                            ClickAreaType.TYPE_ADMARK);

                    TextView brandText = (TextView) InterstitialViewUtils.findViewAndBindClickArea(adLayout,
                            ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 71)),
                            ClickAreaType.TYPE_BRAND);

                    TextView summary = (TextView) InterstitialViewUtils.findViewAndBindClickArea(adLayout,
                            ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 7)),
                            ClickAreaType.TYPE_SUMMARY);

                    ViewGroup profileGroup = (ViewGroup) InterstitialViewUtils.findViewAndBindClickArea(adLayout,
                            ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 191)),
                            ClickAreaType.TYPE_OTHER);

                    TextView actionBtn = (TextView) InterstitialViewUtils.findViewAndBindClickArea(adLayout,
                            ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 179)),
                            ClickAreaType.TYPE_BUTTON);

                    // This view gets no click area and no ad click listener. Its items open web
                    // pages through openWebPage instead.
                    MimoTemplateFiveElementsView fiveElements = (MimoTemplateFiveElementsView) InterstitialViewUtils.findView(adLayout,
                            ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 241)));

                    SplashSkipCountDownView countDownBtn = (SplashSkipCountDownView) InterstitialViewUtils.findViewAndBindClickArea(adLayout,
                            ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 247)),
                            ClickAreaType.TYPE_COUNTDOWN);

                    // 使用Glide加载图片
                    if (adImage != null) {
                        // Glide loads the local file asynchronously, so the image may appear after
                        // the fade-in has started.
                        Glide.with(adContainer.getContext()).load(localPath).into(adImage);
                    }

                    if (adMark != null) {
                        adMark.setText(adInfo.getAdMarkSpannable());
                    }

                    if (brandText != null) {
                        brandText.setText(adInfo.getTemplateAppName());
                    }

                    if (summary != null) {
                        summary.setText(adInfo.getSummary());
                    }

                    if (actionBtn != null) {
                        actionBtn.setText(adInfo.getButtonName());
                        // Exposure is monitored on the action button only, and only when the
                        // template contains one.
                        startExposureMonitoring(actionBtn);
                    }

                    if (countDownBtn != null) {
                        // The starting value, 5, is shown at once, because the timer's first tick
                        // comes one second later.
                        countDownBtn.setCountDown(String.valueOf(countDownSeconds));
                    }

                    if (fiveElements != null) {
                        fiveElements.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
                        fiveElements.a(null,
                                adInfo.getAppDeveloper(),
                                adInfo.getAppVersion(),
                                adInfo.getAppPrivacy(),
                                adInfo.getAppPermission(),
                                true,
                                true);
                        // The view is filled in every case, but it stays visible only when the ad
                        // info asks for app elements.
                        fiveElements.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both item callbacks send their URL to openWebPage, which ignores empty
                        // URLs and a missing or gone host activity.
                        fiveElements.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void b(View view, String url) {
                                openWebPage(url);
                            }

                            @Override
                            public void a(View view, String url) {
                                openWebPage(url);
                            }
                        });
                    }

                    // 设置点击事件监听器
                    bindClickListener(adImage, createClickHandler());
                    // Each view gets its own listener instance, but all share the same click
                    // logic. bindClickListener skips views that were not found.
                    bindClickListener(adMark, createClickHandler());
                    bindClickListener(brandText, createClickHandler());
                    bindClickListener(summary, createClickHandler());
                    bindClickListener(profileGroup, createClickHandler());
                    bindClickListener(actionBtn, createClickHandler());

                    // 跳过按钮点击事件
                    bindClickListener(countDownBtn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Skipping reports CLOSE and then dismisses, so the listener gets
                            // onAdDismissed but no click callback.
                            reportEvent(AdEvent.CLOSE);
                            handleDismiss();
                        }
                    });

                    // 启动倒计时
                    countDownTimer.start(1000L, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            // The tick shows the value first and then decrements it. Ticks at 1 s
                            // to 5 s show 5, 4, 3, 2 and 1. Later ticks show 0, because a negative
                            // count is clamped back to 0 before display. The timer is cancelled
                            // only when the fade-out ends or in destroy.
                            if (countDownSeconds <= 0) {
                                countDownSeconds = 0;
                            }
                            if (countDownBtn != null) {
                                countDownBtn.setCountDown(String.valueOf(countDownSeconds));
                            }
                            countDownSeconds--;
                        }
                    });

                    // 显示广告
                    showWithAnimation(adContainer);

                    // 上报事件
                    reportEvent(AdEvent.VIEW);
                    // onAdShow fires after VIEW is reported, once the fade-in has been started.
                    notifyShown();

                } catch (Exception e) {
                    AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 228),
                            HexDecryptUtils.decrypt(new byte[]{}, 144), e);
                    // A failure while building the views reaches the listener twice: as
                    // onAdLoadFailed with ERROR_3001 through handleLoadError, then as
                    // onAdRenderFailed.
                    handleLoadError(MimoAdError.ERROR_3001);
                    if (adListener != null) {
                        adListener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * 处理加载失败
     */
    public final void handleLoadError(MimoAdError error) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 183) + error.ERROR_CODE
                + HexDecryptUtils.decrypt(new byte[]{}, 77) + error.ERROR_MSG;
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0), message);
        // Analytics for a failure is tracked only when adInfo is set, which for the current call
        // means render got past validation.
        if (adInfo != null) {
            String upId = adInfo.getUpId();
            BaseAdInfo info = adInfo;
            long startTime = startTimeMillis;
            AnalyticsTracker.trackAdEvent(upId, info, Base64DecryptUtils.decrypt(new byte[]{}, 173),
                    HexDecryptUtils.decrypt(new byte[]{}, 74), startTime,
                    HexDecryptUtils.decrypt(new byte[]{}, 44));
        }
        if (adListener != null) {
            adListener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * 安排自动关闭任务
     */
    public final void scheduleAutoDismiss() {
        // The delay starts when the ad is shown, not when render is called. The same runnable
        // instance is posted here and removed in cancelAutoDismiss.
        AppContext.getMainHandler().postDelayed(autoDismissRunnable, DISPLAY_DURATION_MS);
    }

    // 自动关闭任务
    public Runnable autoDismissRunnable = new BaseTask(Base64DecryptUtils.decrypt(new byte[]{}, 246),
            HexDecryptUtils.decrypt(new byte[]{}, 113)) {
        @Override
        public void execute() throws Exception {
            // Timeout dismisses the ad without reporting CLOSE or CLICK.
            handleDismiss();
        }
    };

    /**
     * 处理点击事件
     */
    public final void handleClick() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 220));
        // A counted click notifies onAdClick first and then dismisses, so onAdDismissed always
        // follows onAdClick.
        if (adListener != null) {
            adListener.onAdClick();
        }
        handleDismiss();
    }

    /**
     * 带动画显示广告
     */
    public final void showWithAnimation(final View adView) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 242));
        // The container is made visible before the fade-in because a previous dismiss leaves it
        // GONE.
        scheduleAutoDismiss();
        adContainer.setVisibility(View.VISIBLE);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        // The fade lasts a quarter of TimeConstants.ONE_SECOND_MS, the same as the fade-out in
        // hideWithAnimation.
        fadeIn.setDuration(ANIMATION_DURATION_MS);
        adView.startAnimation(fadeIn);
    }

    /**
     * 取消自动关闭任务
     */
    public final void cancelAutoDismiss() {
        // Removing a runnable that was never posted, or has already run, has no effect.
        AppContext.getMainHandler().removeCallbacks(autoDismissRunnable);
    }

    /**
     * 创建广告点击监听器
     */
    public final View.OnClickListener createClickHandler() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAreaType areaType = InterstitialViewUtils.getClickAreaType(v);
                // The area type comes from the tag set when the view was bound. If
                // checkClickEnabled rejects it, nothing is reported and the ad stays on screen.
                if (!clickHandler.checkClickEnabled(adInfo, areaType)) {
                    return;
                }
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 73),
                        HexDecryptUtils.decrypt(new byte[]{}, 223));
                // CLICK is reported before the click handler acts on the ad, and only then is the
                // splash dismissed.
                reportEvent(AdEvent.CLICK);
                clickHandler.onAdClick(adInfo, areaType);
                handleClick();
            }
        };
    }

    /**
     * 关闭广告并执行淡出动画
     */
    public final void handleDismiss() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 205),
                HexDecryptUtils.decrypt(new byte[]{}, 101));
        // Hiding cancels the pending timeout first, so a skip or click is not followed by a second
        // dismiss from the timer. onAdDismissed fires immediately, before the fade-out finishes.
        hideWithAnimation();
        if (adListener != null) {
            adListener.onAdDismissed();
        }
    }

    /**
     * 上报广告事件
     */
    public final void reportEvent(AdEvent event) {
        Object[] params = new Object[]{};
        AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 192), params);
        // CLICK is sent asynchronously together with adLayout's view event info, so it needs the
        // inflated layout. Every other event goes through the synchronous report with the ad info
        // only.
        if (event == AdEvent.CLICK) {
            monitorTracker.reportAsync(event, adInfo, adLayout.getViewEventInfo());
        } else {
            monitorTracker.report(event, adInfo);
        }
    }

    /**
     * 通知广告显示完成
     */
    public final void notifyShown() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 173),
                Base64DecryptUtils.decrypt(new byte[]{}, 226));

        // This assumes adInfo is set, which holds because only the UI runnable in render calls it,
        // after the assignment. The value named elapsed is the render start time itself. The last
        // argument is empty here, unlike in the failure path.
        String appId = adInfo.getUpId();
        BaseAdInfo info = adInfo;
        long elapsed = startTimeMillis;
        AnalyticsTracker.trackAdEvent(appId, info, HexDecryptUtils.decrypt(new byte[]{}, 125),
                HexDecryptUtils.decrypt(new byte[]{}, 202), elapsed, "");

        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    /**
     * 打开网页链接
     */
    public final void openWebPage(String url) {
        try {
            // Each guard returns silently: an empty URL, no container, or a host activity that is
            // missing or gone.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (adContainer == null) {
                return;
            }

            Activity activity = ActivityUtils.getHostActivity(adContainer);
            if (activity == null || ActivityUtils.isActivityGone(activity)) {
                return;
            }

            String adId = String.valueOf(adInfo.getId());
            // The click is recorded under the ad id before the page is launched.
            AdClickRecorder.record(adId, adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK makes the page open in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras carry the ad id, the URL and a fixed third value.
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 174), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 184), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 212));

            activity.startActivity(intent);
            AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        } catch (Exception e) {
            // Any exception while launching is logged with its stack and not rethrown.
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                    Base64DecryptUtils.decrypt(new byte[]{}, 108), e);
        }
    }

    /**
     * 开始监控视图曝光
     */
    public final void startExposureMonitoring(View targetView) {
        if (targetView == null) {
            return;
        }

        // Starting on a new target stops an active monitor first. The one monitor instance is
        // created lazily and reused.
        if (visibilityMonitor != null && visibilityMonitor.isMonitoring()) {
            visibilityMonitor.stop();
        }

        if (visibilityMonitor == null) {
            visibilityMonitor = new ExposureMonitor(false);
        }

        visibilityMonitor.setTargetView(targetView);
        visibilityMonitor.start();
    }

    /**
     * 绑定点击监听器
     */
    public final void bindClickListener(View view, View.OnClickListener listener) {
        // Skipping null views lets templates that lack some views still bind all the others.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 带动画隐藏广告
     */
    public final void hideWithAnimation() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 23));
        // The timeout is cancelled before the fade starts, so it cannot call handleDismiss again
        // while the fade runs.
        cancelAutoDismiss();

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(ANIMATION_DURATION_MS);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleanup waits for the fade to end: the container is emptied and hidden, and the
                // countdown is stopped. Until then the countdown keeps ticking.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                countDownTimer.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // The fade-out animates adContainer itself, which is also the view render passes to the
        // fade-in.
        adContainer.startAnimation(fadeOut);
    }

    /**
     * 销毁渲染器
     */
    public void destroy() {
        // Unlike handleDismiss, this runs no animation and calls no listener. The click handler
        // and countdown timer exist from construction, and the container and monitor are
        // null-checked, so it can run even if render failed.
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        cancelAutoDismiss();
        countDownTimer.cancel();
        if (visibilityMonitor != null) {
            visibilityMonitor.stop();
        }
    }
}
