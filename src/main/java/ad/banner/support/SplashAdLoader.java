/*
 * Loads and shows a splash ad through the mediation SDK's MMAdSplash and routes its lifecycle
 * events to the current AdInfo request. bindRequest or startSplash store the request and call
 * showSplash, which picks an activity, builds a FrameLayout container, has it attached by the
 * callback or to a shared container, and starts loading. The listener forwards show, click,
 * dismiss, skip and error events to the request, or logs them against placementId when no request
 * is set. Dismiss, skip and error each end in finishSplash, which notifies the controller and
 * releases the container. One shared instance holds request, container and placementId between
 * calls.
 */
package ad.banner.support;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.core.manager.AdCallback;
import ad.core.manager.AdController;
import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import app.ad.report.AdInfoReporter;
import app.config.model.SplashConfig;
import app.config.store.LogUtil;
import app.reporting.SdkController;
import app.ui.toast.ViewUtils;

public class SplashAdLoader {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    public static SplashAdLoader instance;
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 48);

    /**
     * Request being served; when null, events are logged under placementId instead of being
     * forwarded.
     */
    public AdInfo request;
    public View adView;
    /**
     * Rebuilt on each showSplash call and passed to ViewUtils.releaseView by finishSplash.
     */
    public FrameLayout container;

    /**
     * Assigned only after an activity is found, so the no-activity error log uses the value left
     * from the previous call.
     */
    public String placementId;


    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * Passes no callback, so the top activity and the shared container from AdManager2 host the
     * splash.
     */
    public void bindRequest(AdInfo request) {
        this.request = request;
        showSplash(request.getSlotId(), null);

    }

    public void onRequestAttached(AdInfo request) {

    }

    /**
     * With a request it notifies the controller by placement key and finishes the request;
     * otherwise it only logs a finish event. Either way the container is released afterwards.
     */
    public final void finishSplash() {
        if (request != null) {
            AdController.obtainInstance().notifyNative(request.getPlacementKey());
            request.finish();
        } else {
            AdInfo.logAdEvent(HexDecryptUtils.decrypt(new byte[]{}, 44), AdInfo.AdType.FINISH, placementId);
        }
        ViewUtils.releaseView(container);
    }

    /**
     * Activity comes from the callback when one is given, else from SdkController's top activity.
     */
    public final void showSplash(String placementId, AdCallback callback) {

        Activity activity;
        if (callback != null) {
            activity = callback.getActivity();
        } else {
            activity = SdkController.getSharedInstance().getTopActivity();
        }
        // Without an activity no splash can be built, so the failure is reported or logged and the
        // flow finishes at once.
        if (activity == null) {
            if (request != null) {
                request.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 155),
                        Base64DecryptUtils.decrypt(new byte[]{}, 246),
                        "", "");
            } else {
                AdInfo.logAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 150), AdInfo.AdType.ERROR, this.placementId);
            }

            finishSplash();
            return;
        }
        this.placementId = placementId;
        String info = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 139) + this.placementId;
        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 194), info);

        MMAdSplash splash = new MMAdSplash(activity, this.placementId);
        MMAdConfig config = new MMAdConfig();
        // Asks for a 1080 by 1920 portrait image and a load timeout of 6 * 1000 = 6000 ms.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.supportDeeplink = true;
        config.splashAdTimeOut = 6 * 1000;
        config.setSplashActivity(activity);
        container = new FrameLayout(activity);
        // Any failure while attaching is printed and ignored so loading still starts; if it throws
        // before setSplashContainer, the config is left without a container.
        try {
            // A callback places the container itself; otherwise a splash view from SplashConfig,
            // if present, fills the container, which is then added full size to a container from
            // AdManager2.
            if (callback != null) {
                callback.addView(container, HexDecryptUtils.decrypt(new byte[]{}, 163));
            } else {
                adView = SplashConfig.getInstance().getSplashView(
                        SdkController.getSharedInstance().getCurrentActivity(), false);
                if (null != adView) {
                    container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                ViewGroup adContainer = AdManager2.getInstance3()
                        .getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                adContainer.addView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }


            config.setSplashContainer(container);
            config.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        info = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 152);
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 155), info);
        // Callbacks can run after this method returns, and they read the request and placementId
        // fields as they are at that moment.
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                // 广告展示时回调
                String
                        data =
                        logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 141);
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 87), data);

                AdInfoReporter.reportAdInfo(request);
                // A bound request gets both onShown and markShown; without one, separate show and
                // impression events are logged.
                if (request != null) {
                    request.onShown();
                    request.markShown();
                } else {
                    AdInfo.logAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 29), AdInfo.AdType.SHOW, placementId);
                    AdInfo.logAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 111), AdInfo.AdType.IMPRESSION, placementId);
                }

            }

            @Override
            public void onAdClicked() {
                // 广告点击时回调
                String data = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 98);
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 32), data);

                if (request != null) {
                    request.handleClick();
                } else {
                    AdInfo.logAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 231), AdInfo.AdType.CLICK, placementId);
                }


            }

            @Override
            public void onAdDismissed() {
                // 广告关闭回调
                String
                        data =
                        logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 105);
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 36), data);
                if (request != null) {
                    request.onDismissed();
                }
                finishSplash();
            }

            // Skip is handled exactly like a dismiss: notify the request, then finish.
            @Override
            public void onAdSkip() {
                // 点击跳过按钮时回调
                String data = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 139);
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 18), data);
                if (request != null) {
                    request.onDismissed();
                }
                finishSplash();
            }

            @Override
            public void onError(MMAdError error) {
                // 广告加载失败时会回调该方法
                String
                        data =
                        logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 124)
                                + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 120) +
                                error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 76) +
                                error.errorMessage;
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 175), data);
                // The error code becomes the third argument, and the external code joined with the
                // message becomes the fourth.
                if (request != null) {
                    request.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 147),
                            "",
                            String.valueOf(error.errorCode),
                            HexDecryptUtils.decrypt(new byte[]{}, 17) + error.externalErrorCode
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 30) + error.errorMessage);
                } else {
                    AdInfo.logAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                            AdInfo.AdType.ERROR, placementId);

                }
                // Like dismiss and skip, an error ends the flow through finishSplash.
                finishSplash();
            }
        });
    }

    /**
     * Same as bindRequest except the callback supplies the activity and places the container.
     */
    public void startSplash(AdInfo request, AdCallback callback) {
        this.request = request;
        showSplash(request.getSlotId(), callback);
    }
}
