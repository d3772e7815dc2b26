/*
 * Runs a banner ad's lifecycle on the main thread. showAd stores the ad, target container and
 * listener, then posts the creation and binding of a BannerAdView; that view's callbacks into this
 * controller decide what follows. A successful render (onShown) places the view in the container,
 * applies landscape sizing and scale, and attaches an ExposureWatchView and an ExposureTracker
 * that report the view once exposure is detected. Later ads go through showBanner, which needs the
 * container and bannerView left by an earlier render and slides the new view in over the old one.
 * Clicks, closes and failures are reported to the event tracker and forwarded to the caller's
 * listener.
 */
package ad.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.banner.BannerAdView;
import app.widget.ExposureWatchView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import adsdk.core.base.impl.internal.click.AdClickHandler;
import ad.tracking.ClickParams;
import ad.tracking.MonitorUrlTracker;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.InterstitialViewUtils;
import app.analytics2.AnalyticsTracker;
import app.device.info2.DeviceInfo;
import app.ui.ExposureTracker;

import java.math.BigDecimal;

public class BannerAdController implements BannerAdView.BannerListener, ExposureWatchView.OnShownListener {
    
    /**
     * Set at the start of each showAd and passed to the analytics events on render success and
     * fallback; showBanner does not reset it.
     */
    private long loadTime = 0;
    
    private ViewGroup container;
    /**
     * Bound to the main looper, so every posted runnable, including view creation and the exposure
     * task, runs on the UI thread.
     */
    private Handler handler;
    
    /**
     用于记录广告曝光
     */
    private ExposureTracker dismissTask;
    
    private ExposureWatchView contentView;
    private AdClickHandler<BaseAdInfo> clickTracker;
    private MonitorUrlTracker<BaseAdInfo> eventReporter;
    
    /**
     决定是否滑动切换广告，第一次不切换，之后才切换
     */
    private boolean useSlideAnim;
    private BannerAdView bannerView;
    /**
     * Requested banner scale; addBannerToContainer clamps it and writes the clamped value back
     * here.
     */
    private float scale;
    
    private BaseAdInfo adInfo;
    
    private BannerAd.BannerInteractionListener listener;
    private Activity activity;
    private Context appContext;
    
    /**
     * Keeps only the application context of the passed context; the click handler shares the same
     * event reporter used for view, close and click events.
     */
    BannerAdController(Context context, MonitorUrlTracker<BaseAdInfo> eventReporter) {
        appContext = context.getApplicationContext();
        this.eventReporter = eventReporter;
        this.handler = new Handler(Looper.getMainLooper());
        clickTracker = new AdClickHandler<>(appContext, eventReporter);
        
    }
    
    /**
     * If adInfo is null, the error path runs after the listener has been stored, so the caller
     * still receives onRenderFail. The view itself is built later in a posted runnable, and the
     * result arrives through onShown or onFallback.
     */
    public void showAd(Activity activity, final BaseAdInfo adInfo, ViewGroup container, float scale, BannerAd.BannerInteractionListener listener) {
        loadTime = System.currentTimeMillis();
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 108));
        this.adInfo = adInfo;
        this.activity = activity;
        this.listener = listener;
        // 处理空指针异常
        if (adInfo == null) {
            notifyError(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 190));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;
        // bannerView is assigned before bind, so this first view becomes the outgoing view for any
        // later slide animation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 24));
                    bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerAdController.this);
                    bannerView.bind(activity, adInfo);
                } catch (Exception e) {
                    AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 233), e);
                    onFallback();
                }
            }
        });
    }
    // 渲染异常，返回给接入方
    @Override
    public void onFallback() {
        // Reached from BannerAdView on render failure and from the posted runnables when creation
        // or binding throws. Unlike notifyError, it leaves the listener set, so later callbacks
        // still reach the caller.
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 39));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(),adInfo, HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 20),loadTime,HexDecryptUtils.decrypt(new byte[]{}, 5));
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }
    
    @Override
    public void onClose() {
        // Order matters: CLOSE is reported and the listener dismissed before release clears the
        // container and sets bannerView to null.
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        eventReporter.reportAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        release();
    }
    
    @Override
    public void onViewHidden() {
        // Cancels a queued exposure check while the watch view is hidden, so time spent hidden
        // does not count toward exposure.
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        if(dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }
    
    @Override
    public void onViewShown() {
        // Removing before posting keeps at most one copy of the tracker queued when shown events
        // repeat.
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 76));
        if(dismissTask != null) {
            handler.removeCallbacks(dismissTask);
            handler.post(dismissTask);
        }
    }
    
    
    /**
     * Both branches first empty the container, which also removes any old ExposureWatchView;
     * onShown adds a fresh one afterward.
     */
    private void addBannerToContainer(BannerAdView view) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        if (!useSlideAnim) {
            container.removeAllViews();
            container.addView(view, lp);
        } else {
            // The incoming view starts one screen width to the right, which is the start value of
            // its slide animation.
            view.setTranslationX(DeviceInfo.getScreenWidth(appContext));
            container.removeAllViews();
            container.addView(view, lp);
            //设置滑动动画
            animateSlide(view);
        }
        
        // Runs after addView so the layout params it edits belong to the container.
        adjustLayoutForOrientation(view);
        
        // Clamps scale into range: 1.5 becomes 1.0 and -0.2 becomes 0.01, while 0 is not below min
        // and stays 0.
        BigDecimal bigDecimal = BigDecimal.valueOf(scale);
        BigDecimal min = BigDecimal.valueOf(0.00);
        BigDecimal max = BigDecimal.valueOf(1.00);
        if (max.compareTo(bigDecimal) < 0) {
            scale = 1.00f;
        }
        if (min.compareTo(bigDecimal) > 0) {
            scale = 0.01f;
        }
        // Scales only the banner root, not the whole view, so the container keeps the full-width
        // layout params.
        if (view.getBannerRoot() != null) {
            view.getBannerRoot().setScaleX(scale);
            view.getBannerRoot().setScaleY(scale);
        }
    }
    
    
    /**
     * At this point bannerView still refers to the previous banner, because showBanner does not
     * assign the field; it changes only when this animation ends or is cancelled.
     */
    private void animateSlide(final BannerAdView view) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        if (bannerView == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 224));
            return;
        }
        ObjectAnimator first;
        ObjectAnimator second;
        AnimatorSet set;
        // Both animators run together: the old banner moves from its current offset to minus the
        // screen width while the new one moves from the screen width to zero.
        int sWidth = DeviceInfo.getScreenWidth(appContext);
        first = ObjectAnimator.ofFloat(bannerView, HexDecryptUtils.decrypt(new byte[]{}, 205), new float[]{bannerView.getTranslationX(), -sWidth});
        second = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 13), new float[]{sWidth, 0f});
        set = new AnimatorSet();
        set.playTogether(first, second);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            
            @Override
            public void onAnimationEnd(Animator animator) {
                // The outgoing banner is released only when the animation completes. On cancel the
                // field is switched to the new view without releasing the old one.
                if (bannerView != null) {
                    bannerView.release();
                }
                bannerView = view;
            }
            
            @Override
            public void onAnimationCancel(Animator animator) {
                bannerView = view;
            }
            
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }
    
    /**
     * 横屏时按屏幕宽度限制广告宽度，并调整下载按钮的边距
     */
    private void adjustLayoutForOrientation(final BannerAdView view) {
        // Only templates other than TEMPLATE_1 get width limits and only in landscape; otherwise
        // the view keeps its match-parent width.
        if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1) {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Hidden until the posted runnable below has the measured width and has applied
                // the clamped width, then shown again.
                view.setVisibility(View.INVISIBLE);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Bounds are fractions of the screen width: on a 2340 px screen maxWidth
                        // is 1560 and minWidth is 1080.
                        int maxWidth = DeviceInfo.getScreenWidth(activity) * 1560 / 2340;
                        int minWidth =  DeviceInfo.getScreenWidth(activity) * 1080 / 2340;

                        TextView downloadText = view.getDownLoadView();
                        if(downloadText != null) {
                            RelativeLayout.LayoutParams downloadTextViewLP = (RelativeLayout.LayoutParams) downloadText.getLayoutParams();
                            // Integer math with the width measured before clamping: for width
                            // 1320, (1320-1080)/(1560-1080) is one half, so if 5.1 dp is 14 px the
                            // margin is 7.3 dp plus 7 px.
                            downloadTextViewLP.leftMargin = DeviceInfo.dpToPx(view.getContext(), 7.3f) + DeviceInfo.dpToPx(view.getContext(), 5.1f) * (view.getWidth() - minWidth) / (maxWidth - minWidth);
                            downloadTextViewLP.rightMargin = DeviceInfo.dpToPx(view.getContext(), 10.9f);
                            downloadText.setLayoutParams(downloadTextViewLP);
                        }



                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // Widths inside the range leave lp untouched, so setLayoutParams then only
                        // triggers a new layout.
                        if(view.getWidth() > maxWidth) {
                            lp.width = maxWidth;
                        } else if(view.getWidth() < minWidth) {
                            lp.width = minWidth;
                        }

                        view.setLayoutParams(lp);
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
    
    /**
     * Render-success callback for both the first ad and slide-in ads; analytics and
     * onRenderSuccess fire even when container is null.
     */
    @Override
    public void onShown(final BannerAdView banner) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(),adInfo,Base64DecryptUtils.decrypt(new byte[]{}, 95),
                HexDecryptUtils.decrypt(new byte[]{}, 117),loadTime,"");
        if (container != null) {
            addBannerToContainer(banner);
            // 监听曝光
            contentView = findContentView(container);
            if (contentView != null) {
                container.removeView(contentView);
            }
            contentView = new ExposureWatchView(container);
            // A fresh tracker replaces the field; its queued runs are driven by onViewShown and
            // onViewHidden, and it calls reportShow once it detects exposure.
            dismissTask = new ExposureTracker(handler, container, new ExposureTracker.ExposureListener() {
                @Override
                public void onAdShow() {
                    reportShow();
                }
            });
            contentView.setOnShownListener(this);
            container.addView(contentView);
        }
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }
    
    /**
     * Reports VIEW synchronously, unlike the async CLOSE and CLICK reports, then forwards
     * onAdShow; the listener is kept for later events.
     */
    private void reportShow() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        eventReporter.report(AdEvent.VIEW, adInfo);
        if (listener != null) {
            listener.onAdShow();
        }
    }
    
    public ViewGroup getContainer() {
        return container;
    }
    
    @Override
    public void onItemClick(View clickView, ClickParams clickParams) {
        // The click area type, taken from the clicked view, decides whether the click counts at
        // all; a rejected click reports nothing and leaves the listener untouched.
        ClickAreaType areaType = InterstitialViewUtils.getClickAreaType(clickView);
        if (!clickTracker.checkClickEnabled(adInfo, areaType)) {
            return;
        }
        
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 228));
        // The click event is queued before the click handler runs its action and before the
        // listener learns of the click.
        eventReporter.reportAsync(AdEvent.CLICK, adInfo, clickParams);
        clickTracker.onAdClick(adInfo, areaType);
        notifyClick();
        
    }
    
    /**
     * Clearing the listener after onAdDismiss makes dismissal the last callback the caller gets.
     */
    private void notifyDismiss() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        if (listener != null) {
            listener.onAdDismiss();
            listener = null;
        }
    }
    
    private void notifyClick() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 13));
        if (listener != null) {
            listener.onAdClick();
        }
    }
    
    /**
     交互回调失败
     */
    private void notifyError(int errorCode, String message) {
        String logInfo = HexDecryptUtils.decrypt(new byte[]{}, 249) + errorCode + HexDecryptUtils.decrypt(new byte[]{}, 193) + message;
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 36), logInfo);
        // Clears the listener as well, so after this failure later callbacks are not delivered.
        if (listener != null) {
            listener.onRenderFail(errorCode, message);
            listener = null;
        }
    }
    
    /**
     * Returns the first ExposureWatchView child found, or null when none is attached or the
     * container is empty.
     */
    public ExposureWatchView findContentView(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof ExposureWatchView) {
                return ((ExposureWatchView) view);
            }
        }
        return null;
    }
    
    
    /**
     * Clearing bannerView makes any later showBanner call return early until showAd renders again.
     */
    void release() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 247));
        if (dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
        if (container != null) {
            container.removeAllViews();
        }
        clickTracker.release();
        bannerView = null;
    }
    
    
    public void showBanner(final BaseAdInfo adInfo) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 235));
        // Needs state left by a successful showAd and onShown: the container and a live
        // bannerView.
        if (container == null || adInfo == null || bannerView == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 187) + (container == null) + (HexDecryptUtils.decrypt(new byte[]{}, 111)) + (adInfo == null) + (HexDecryptUtils.decrypt(new byte[]{}, 118)) + (bannerView == null));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 后续的广告都需要实现滑动切换的动画
                    useSlideAnim = true;
                    // The new view is not stored in bannerView here; onShown slides it in and
                    // animateSlide swaps the field.
                    BannerAdView view = new BannerAdView(appContext);
                    view.setViewListener(BannerAdController.this);
                    view.bind(activity, adInfo);
                    // The adInfo field switches only after bind returns without throwing; on a
                    // throw it keeps the previous ad, which onFallback then reports.
                    BannerAdController.this.adInfo = adInfo;
                } catch (Exception e) {
                    AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 35), e);
                    onFallback();
                }
            }
        });
    }
}
