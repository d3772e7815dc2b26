/*
 * Renders an ad's HTML template inside a host container and turns the template's close, button,
 * privacy and permission callbacks into click handling, event reports and listener calls. A caller
 * passes the ad data, container and listener to render. render stores them in fields, then on the
 * UI thread builds a fresh WebTemplateView, loads the template HTML, adds the view and reports the
 * show. The later callbacks read adInfo, container, templateView and adListener when they run, so
 * they act on whatever the last render stored. destroy releases the click handler and empties the
 * container.
 */
package ad.template.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.web.WebTemplateView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ad.interstitial.view.ActivityUtils;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.ThreadUtils;
import app.analytics2.AnalyticsTracker;
import ad.tracking.MonitorUrlTracker;
import ad.sdk.internal.core.module.manager.ActivityStackManager;
import ad.sdk.internal.core.module.manager.AdClickRecorder;
import adsdk.core.base.impl.internal.click.AdClickHandler;

public class TemplateAdView {

    /**
     * Replaced by a new instance on each UI-thread render pass and set to null when the template
     * signals dismissal; reportEvent reads its view event info for clicks.
     */
    public WebTemplateView templateView;
    public ViewGroup container;
    public TemplateAd.TemplateAdInteractionListener adListener;

    public AdClickHandler<BaseAdInfo> clickController;

    public MonitorUrlTracker<BaseAdInfo> eventReporter;
    public BaseAdInfo adInfo;
    /**
     * Wall-clock milliseconds taken when render is called; both the show and the render-failure
     * analytics events carry it.
     */
    public long renderTime;


    /**
     * Both helpers use the application context rather than the container's context, and the click
     * handler gets this same tracker, so click processing and event reports share one reporter.
     */
    public TemplateAdView() {
        Context globalContext = AppContext.getContext();
        eventReporter = new MonitorUrlTracker<>(globalContext, HexDecryptUtils.decrypt(new byte[]{}, 255));
        clickController = new AdClickHandler<>(globalContext, eventReporter);
    }

    /**
     * Releases the click handler before clearing the container; the fields keep their values
     * afterwards.
     */
    public void destroy() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 113));
        if (clickController != null) {
            clickController.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * The fields are assigned on the calling thread before the UI work is posted. The launch
     * activity is stamped only when adInfo is non-null; a null ad still reaches the runnable,
     * which reports ERROR_3008 from there.
     */
    public void render(final BaseAdInfo adInfo, ViewGroup container, TemplateAd.TemplateAdInteractionListener adListener) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 200));
        renderTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        // 添加启动Activity记录
        if (adInfo != null) {
            this.adInfo.setLaunchActivity(ActivityStackManager.getInstance().getLaunchActivity());
        }
        this.adListener = adListener;
        // 1. 主线程运行
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1.1 添加模板页
                    TemplateAdView.this.container.removeAllViews();
                    // The view is created after the container is cleared, before the checks below,
                    // so a render that fails those checks leaves the container empty.
                    templateView = new WebTemplateView(AppContext.getContext());
                    if (adInfo == null) {
                        // abort processing
                        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 152));
                        handleRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // A null or empty template string gets the same ERROR_3008 path as missing ad
                    // data.
                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 115));
                        handleRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // 设置事件监听
                    templateView.setTemplateUIControllerAdListener(getActionListener());

                    // 1.2 加载模板页
                    templateView.loadHtml(adInfo.getH5Template());
                    // 1.3 显示
                    TemplateAdView.this.container.addView(templateView);
                    // 1.4 上报模板页显示
                    onShown();
                } catch (Exception e) {
                    // Any exception from building, loading or adding the view lands here and
                    // reaches the listener as ERROR_3001, without the analytics event that
                    // handleRenderError sends.
                    AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 235), e);
                    if (TemplateAdView.this.adListener != null) {
                        TemplateAdView.this.adListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    public final void handleRenderError(MimoAdError mimoAdError) {
        // The log text joins the error code and message after two fixed prefixes; the analytics
        // failure event that follows carries renderTime, and adInfo must be non-null at that call.
        String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 177) + mimoAdError.ERROR_CODE + Base64DecryptUtils.decrypt(new byte[]{}, 40) + mimoAdError.ERROR_MSG;
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 126), errorMsg);
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 222), renderTime, HexDecryptUtils.decrypt(new byte[]{}, 183));
        if (adListener != null) {
            adListener.onAdRenderFailed(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    /**
     * Each call returns a new anonymous listener that reads the enclosing fields when a callback
     * fires instead of capturing them at creation.
     */
    public final ActionListener getActionListener() {
        return new ActionListener() {
            @Override
            public void onDismiss() {
                // 关闭
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(templateView);
                        templateView = null;
                        // 上报关闭事件
                        reportEvent(AdEvent.CLOSE);
                    }
                });
                // The listener is told at once on the calling thread, while view removal and the
                // CLOSE report are posted to the UI thread, so onAdDismissed can fire before the
                // view is gone.
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String buttonName) {
                // 前端点击回调
                ClickAreaType clickAreaType = ClickAreaType.typeOf(buttonName);
                // 点击预处理:判断点击是否可用
                if (!clickController.checkClickEnabled(adInfo, clickAreaType)) {
                    // A rejected click stops here: no click handling, no CLICK report and no
                    // listener call.
                    return;
                }
                // A.处理点击事件
                clickController.onAdClick(adInfo, clickAreaType);
                // B.上报点击
                reportEvent(AdEvent.CLICK);
                // C.广告点击监听
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            // Both page callbacks go through openPage, which ignores an empty URL from the ad
            // data.
            @Override
            public void onPrivacyClick() {
                // 打开隐私协议
                openPage(adInfo.getAppPrivacy());
            }


            @Override
            public void onPermissionClick() {
                // 打开应用权限
                openPage(adInfo.getAppPermission());
            }
        };
    }

    /**
     * 上报模板页显示
     */
    public final void onShown() {
        // 上报渲染成功结果
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 132));
        // VIEW is reported first, then the analytics show event, then onAdShow, all on the UI
        // thread after the view has been added.
        reportEvent(AdEvent.VIEW);
        // Unlike the failure event in handleRenderError, the last argument here is an empty
        // string.
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 217), renderTime, "");
        if (null != adListener) {
            adListener.onAdShow();
        }
    }

    /**
     * Returns without reporting when no tracker exists. CLICK goes through reportAsync together
     * with the template view's event info, so templateView must be non-null then. Every other
     * event, such as CLOSE sent after templateView is cleared, uses the synchronous report with
     * only the ad.
     */
    public final void reportEvent(AdEvent event) {
        if (eventReporter == null) {
            return;
        }
        if (event == AdEvent.CLICK) {
            // 点击上报
            // 添加点击信息上报
            eventReporter.reportAsync(event, adInfo, templateView.getViewEventInfo());
        } else {
            // 其它事件上报
            eventReporter.report(event, adInfo);
        }
    }

    /**
     * Returns silently on an empty URL, a missing container, or a host activity that is null or
     * gone; any exception is logged instead of thrown.
     */
    public final void openPage(String url) {
        try {
            if (TextUtils.isEmpty(url) || container == null) {
                return;
            }
            Activity activity = ActivityUtils.getHostActivity(container);
            if (activity == null || ActivityUtils.isActivityGone(activity)) {
                return;
            }
            // 绑定广告id
            AdClickRecorder.bind(String.valueOf(adInfo.getId()), adInfo);
            // 打开网页
            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK is set on the intent. The ad was just bound in AdClickRecorder under its id
            // as a string, and the same id travels as an extra alongside the URL and one fixed
            // extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 32), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 80), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 42));
            activity.startActivity(intent);
            AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 177));
        } catch (Exception e) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 168), e);
        }
    }

    /**
     * Set on the template view through setTemplateUIControllerAdListener; getActionListener maps
     * each callback to dismissal, click handling or opening a page.
     */
    public interface ActionListener {
        /**
         * 关闭
         */
        void onDismiss();

        /**
         * 前端按钮点击
         */
        void onClick(String buttonName);

        /**
         * 隐私协议
         */
        void onPrivacyClick();

        /**
         * 应用权限
         */
        void onPermissionClick();
    }
}
