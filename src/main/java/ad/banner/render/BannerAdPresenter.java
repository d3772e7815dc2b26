/*
 * Shows one native banner ad inside a container the caller supplies and passes its lifecycle on to
 * the SDK's BannerInteractionListener. showAd stores the ad and listener, then builds a
 * NativeBannerView on the main thread that reports back to this presenter. When the view calls
 * onShown, it is attached to the container (slid in when it replaces a banner), a fresh SkipView
 * is added, and an ExposureTracker is created whose onAdShow runs reportShow. reloadBanner reuses
 * the container for a new ad with a slide transition, and onPause/onResume stop and restart the
 * exposure check. Clicks go through AdClickHandler, and onDetailClick reports a close, notifies
 * the listener and calls destroy.
 */
package ad.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.banner.NativeBannerView;
import app.ad.widget.SkipView;
import app.analytics2.AnalyticsTracker;
import app.device.info2.DeviceInfo;
import app.ui.ExposureTracker;
import adsdk.core.base.impl.internal.click.AdClickHandler;
import ad.tracking.ClickParams;
import ad.tracking.MonitorUrlTracker;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.InterstitialViewUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

/**
 * Banner广告展示控制器
 * 
 * 此类负责：
 * - 处理NativeBannerView的创建和显示
 * - 管理广告的展示事件
 * - 处理广告的点击事件
 * - 管理横幅广告的生命周期
 */
public class BannerAdPresenter implements NativeBannerView.BannerViewListener, SkipView.OnShownListener {
    /**
     * 上下文
     */
    public Context context;
    
    /**
     * UI线程处理器
     */
    public Handler handler;
    
    /**
     * 原生Banner自定义广告视图
     */
    public NativeBannerView bannerView;
    
    /**
     * 横幅广告交互监听器
     */
    public BannerAd.BannerInteractionListener listener;
    
    /**
     * 广告信息
     */
    public BaseAdInfo adInfo;

    /**
     * 事件上报器
     */
    public MonitorUrlTracker<BaseAdInfo> eventReporter;
    
    /**
     * 点击处理器
     */
    public AdClickHandler<BaseAdInfo> interactionHandler;
    
    /**
     * 广告容器
     */
    public ViewGroup container;
    
    /**
     * 横幅视图缩放比例
     */
    public float scale;
    
    /**
     * 切换广告时是否使用滑动动画
     */
    public boolean slideEnabled;
    
    /**
     * 广告曝光任务
     */
    public ExposureTracker hideTask;

    /**
     * 添加到容器中、回调展示状态的视图
     */
    public SkipView skipView;
    /**
     * 调用showAd时的时间戳（随事件上报）
     */
    public long requestTime = 0;

    /**
     * 构造函数
     * @param context 上下文
     * @param eventReporter 事件上报器
     */
    public BannerAdPresenter(Context context, MonitorUrlTracker<BaseAdInfo> eventReporter) {
        // Only the application context is kept, so the views and click handler built later do not
        // hold the caller's Activity; the Activity reaches the ad only through setLaunchActivity
        // in showAd.
        this.context = context.getApplicationContext();
        this.eventReporter = eventReporter;

        // Bound to the main looper so that view creation posted by showAd and reloadBanner, and
        // the exposure task, all run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Shares the presenter's reporter, so the click handler's reports and the CLOSE, CLICK and
        // VIEW reports made here go to the same tracker.
        interactionHandler = new AdClickHandler<>(this.context, eventReporter);
    }

    /**
     * 展示横幅广告
     * @param activity 启动Activity
     * @param adInfo 广告信息
     * @param container 广告容器
     * @param scale 横幅视图缩放比例
     * @param listener 交互监听器
     */
    public void showAd(Activity activity, BaseAdInfo adInfo, ViewGroup container, float scale,
                       BannerAd.BannerInteractionListener listener) {
        // Set before any check, so the failure path also has a time. onShown and onClose pass it
        // to AnalyticsTracker, and reloadBanner does not refresh it.
        requestTime = System.currentTimeMillis();
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 197));
        this.adInfo = adInfo;
        this.listener = listener;

        // A null ad ends the call here. The listener receives onRenderFail with ERROR_2001 and is
        // then cleared by notifyRenderFail, and no view is built.
        if (this.adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 28));
            return;
        }

        adInfo.setLaunchActivity(activity);

        this.scale = scale;
        this.container = container;// 展示横幅广告的容器

        // View creation is deferred to the main thread, so showAd returns before the view exists;
        // rendering continues when the view calls onShown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                            HexDecryptUtils.decrypt(new byte[]{}, 33));

                    // 创建横幅视图
                    bannerView = new NativeBannerView(context);
                    // 设置视图监听器（本对象实现了NativeBannerView.BannerViewListener接口）
                    bannerView.setViewListener(BannerAdPresenter.this);

                    // 设置广告信息
                    bannerView.setAdInfo(adInfo);
                } catch (Exception e) {
                    AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                            Base64DecryptUtils.decrypt(new byte[]{}, 190), e);

                    // A failure while building or filling the view takes the same path as a render
                    // failure reported by the view, so the listener gets ERROR_3000.
                    onClose();
                }
            }
        });
    }

    /**
     * 获取广告容器
     *
     * @return 广告容器视图
     */
    public ViewGroup getContainer() {
        return container;
    }

    /**
     * 附加广告容器 横幅显示方式，包括动画效果
     * - 支持滑动动画或直接显示
     * - 控制横幅大小范围
     * - 设置缩放比例
     * 
     * @param convertView 横幅视图
     */
    public final void attachBannerView(final NativeBannerView convertView) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 144));
        // slideEnabled stays false until reloadBanner sets it, so the first banner is placed at
        // once and only later ones slide.
        if (!slideEnabled) {
            container.removeAllViews();
            container.addView(convertView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 广告容器视图的水平平移距离
            convertView.setTranslationX(DeviceInfo.getMinScreenSize(context));
            // The new view has already been shifted right by the smaller screen dimension, so
            // adding it leaves it off-screen until slideIn moves it to 0. Removing all children
            // also takes the old banner and any SkipView out of the container before the
            // animation.
            container.removeAllViews();
            container.addView(convertView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // 滑动进入动画
            slideIn(convertView);
        }

        // 横幅大小范围控制
        BigDecimal bg = BigDecimal.valueOf(scale);
        // The clamp tests the scale given to showAd. For example, -0.5 becomes 0.01, 1.5 becomes
        // 1, and 0.8 or exactly 0 stay as given. The result is written back to the field, so later
        // attaches use it too.
        BigDecimal min = BigDecimal.valueOf(0.0);
        BigDecimal max = BigDecimal.valueOf(1.0);
        if (bg.compareTo(min) < 0) {
            scale = 0.01f;
        }
        if (bg.compareTo(max) > 0) {
            scale = 1f;
        }

        // Only the banner's root is scaled; the view added to the container keeps its match-parent
        // size.
        if (convertView.getBannerRoot() != null) {
            convertView.getBannerRoot().setScaleX(scale);
            convertView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * 滑动进入动画
     * 实现从右侧滑入的动画效果
     * 
     * @param convertView 要显示的横幅视图
     */
    public final void slideIn(final NativeBannerView convertView) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 98));
        if (bannerView == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                    HexDecryptUtils.decrypt(new byte[]{}, 1));
            return;
        }
        // Both animators use the same distance, so the old view leaves by exactly the width from
        // which the new one enters.
        final int minScreenSize = DeviceInfo.getMinScreenSize(context);
        // 初始化动画
        ObjectAnimator out = ObjectAnimator.ofFloat(bannerView, Base64DecryptUtils.decrypt(new byte[]{}, 120),
                bannerView.getTranslationX(), -minScreenSize);
        // The new view runs from translation minScreenSize to 0, which matches the offset set in
        // attachBannerView.
        ObjectAnimator in = ObjectAnimator.ofFloat(convertView, HexDecryptUtils.decrypt(new byte[]{}, 164),
                minScreenSize, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(out, in);// 同时播放
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Until the animation ends, bannerView still refers to the old view, so a reloadBanner
            // made during the slide passes its null check and animates that old view.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 停止旧视图后切换为新视图
                if (bannerView != null) {
                    bannerView.stopFlipping();
                }
                bannerView = convertView;
            }

            // Cancelling skips stopFlipping on the old view but still makes the new view current,
            // so the next reload slides this one out.
            @Override
            public void onAnimationCancel(Animator animation) {
                bannerView = convertView;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        set.start();
    }
    /**
     * 横幅视图监听器 实现方法
     */
    
    @Override
    public void onShown(NativeBannerView convertView) {
        // Runs for the first banner and for every reloaded one, so a show event is tracked each
        // time a view is shown.
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 122));
        // 事件上报
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 136),
                HexDecryptUtils.decrypt(new byte[]{}, 26), requestTime, "");
        if (container != null) {
            // 附加横幅视图到容器
            attachBannerView(convertView);
            // Any SkipView left from an earlier showing is removed before a new one is added, so
            // the container holds at most one.
            skipView = findSkipView(container);
            if (skipView != null) {
                container.removeView(skipView);// 防止重复添加
            }

            // Replacing hideTask means onPause, onResume and destroy act only on the tracker of
            // the latest showing.
            skipView = new SkipView(container);
            // 创建广告曝光跟踪器
            hideTask = new ExposureTracker(handler, container, new ExposureTracker.ExposureListener() {

                @Override
                public void onAdShow() {
                    reportShow();

                }
            });
            // The SkipView reports back to this presenter, and it is added after the banner, so it
            // is the container's last child.
            skipView.setOnShownListener(this);
            container.addView(skipView);
        }
        // onRenderSuccess is called even without a container, in which case no view was attached.
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }
    
    /**
     * 查找容器中已有的SkipView
     * @param parent 广告容器
     * @return 找到的SkipView，没有则为null
     */
    public SkipView findSkipView(ViewGroup parent) {
        // Returns the first SkipView among the direct children only; nested views are not
        // searched, and an empty container gives null.
        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View view = parent.getChildAt(i);
            if (view instanceof SkipView) {
                return (SkipView) view;
            }
        }
        return null;
    }

    /**
     * 渲染失败处理：上报事件并回调渲染失败
     */
    @Override
    public void onClose() {

        // Reached from the view listener and from the catch blocks in showAd and reloadBanner;
        // adInfo is read for the tracked event.
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 50));
        // 事件上报
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 143),
                Base64DecryptUtils.decrypt(new byte[]{}, 88), requestTime, HexDecryptUtils.decrypt(new byte[]{}, 177));
        if (listener != null) {
            // Unlike notifyRenderFail, this leaves the listener in place, so it can still receive
            // later callbacks.
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * 上报关闭事件，通知关闭并销毁
     */
    @Override
    public void onDetailClick() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 67));
        // 上报CLOSE事件
        eventReporter.reportAsync(AdEvent.CLOSE, adInfo, null);
        // Dismissal is delivered before destroy, while the views are still attached. notifyDismiss
        // then clears the listener, so no further callback reaches it.
        notifyDismiss();
        destroy();
    }

    @Override
    public void onPause() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 148));
        // Removing the posted task stops pending exposure checks while paused; the tracker itself
        // is kept for onResume.
        if (hideTask != null) {
            // 清除曝光任务，停止曝光检查
            handler.removeCallbacks(hideTask);
        }
    }

    @Override
    public void onResume() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 213));
        if (hideTask != null) {
            // 重新启动曝光检查
            handler.removeCallbacks(hideTask);
            // Removing the task first keeps a single copy queued even if onResume runs twice in a
            // row.
            handler.post(hideTask);
        }
    }
    /**
     * 报告广告展示事件
     */
    public final void reportShow() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 244));
        // Called from the ExposureTracker's onAdShow, so the VIEW report and onAdShow follow the
        // tracker's exposure decision rather than the attach.
        eventReporter.report(AdEvent.VIEW, adInfo);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * 销毁广告展示器
     * 清理所有资源和引用
     */
    public void destroy() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 157));
        if (hideTask != null) {
            // 清除曝光任务
            handler.removeCallbacks(hideTask);
        }
        if (container != null) {
            // 清空所有子视图
            container.removeAllViews();
        }
        // 释放点击处理器
        interactionHandler.release();

        // With bannerView null, a later reloadBanner is refused by its null check.
        bannerView = null;
    }

    /**
     * 处理横幅视图点击事件
     *
     * @param clkView 点击的视图
     * @param clickParams 点击参数
     */
    @Override
    public void onBannerClick(View clkView, ClickParams clickParams) {
        // The click area is taken from the clicked view and used both for the enable check and for
        // the click action.
        final ClickAreaType clickType = InterstitialViewUtils.getClickAreaType(clkView);
        // A click the handler rejects produces no report and no listener callback.
        if (!interactionHandler.checkClickEnabled(adInfo, clickType)) {
            return;
        }
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 210));

        // 点击事件上报
        eventReporter.reportAsync(AdEvent.CLICK, adInfo, clickParams);
        // 处理点击逻辑
        interactionHandler.onAdClick(adInfo, clickType);
        // The listener is told only after the click report is queued and the click action has run.
        notifyClick();
    }

    /**
     * 通知广告被点击
     */
    public final void notifyClick() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 143));
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * 通知广告关闭，并释放监听器
     */
    public final void notifyDismiss() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 212));
        if (listener != null) {
            listener.onAdDismiss();
            // Clearing the listener makes dismissal one-shot: a second call notifies no one.
            listener = null;
        }
    }

    /**
     * 通知渲染失败 callback
     * 
     * @param code 错误码
     * @param message 错误信息
     */
    public final void notifyRenderFail(int code, String message) {
        String error = Base64DecryptUtils.decrypt(new byte[]{}, 94) + code + Base64DecryptUtils.decrypt(new byte[]{}, 187) + message;
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 104), error);
        if (listener != null) {
            listener.onRenderFail(code, message);
            // As with dismissal, a second render failure, or a later dismissal, no longer reaches
            // the cleared listener.
            listener = null;
        }
    }

    /**
     * 切换广告为下一个
     * 复用当前容器显示新广告
     * 
     * @param adInfo 下一个广告信息
     */
    public void reloadBanner(final BaseAdInfo adInfo) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        // A reload needs the container and banner from a successful showing. Otherwise it only
        // logs which of the three is missing and does nothing.
        if (container == null || adInfo == null || bannerView == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                    Base64DecryptUtils.decrypt(new byte[]{}, 54) + (container == null)
                            + HexDecryptUtils.decrypt(new byte[]{}, 171) + (adInfo == null)
                            + HexDecryptUtils.decrypt(new byte[]{}, 135) + (bannerView == null));
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 启用滑动动画
                    slideEnabled = true;

                    // 创建新的横幅视图
                    NativeBannerView convertView = new NativeBannerView(context);

                    // The new view also reports back here, so its onShown runs attachBannerView,
                    // which sees slideEnabled and slides it in over the current bannerView.
                    convertView.setViewListener(BannerAdPresenter.this);

                    // 设置新的广告信息
                    convertView.setAdInfo(adInfo);
                    // adInfo is switched only after the new view has accepted it, so if building
                    // fails, onClose reports against the previous ad.
                    BannerAdPresenter.this.adInfo = adInfo;
                } catch (Exception e) {
                    AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 180),
                            HexDecryptUtils.decrypt(new byte[]{}, 169), e);

                    // A failed reload goes through the same render-failure path as in showAd; the
                    // banner already on screen is left in place.
                    onClose();
                }
            }
        });
    }

}
