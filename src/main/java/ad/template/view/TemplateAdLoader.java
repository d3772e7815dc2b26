/*
 * Loads one template ad through the SDK starter and renders it into a caller's view group. loadAd
 * stores the caller's listener and builds a payload whose endpoint callback receives the ad list.
 * The first ad is kept, its DSP weight is passed to the listener where that applies, and the
 * listener is then told the load succeeded. An empty list, a null first ad or a reported error all
 * reach the listener's failure callback. showAd renders the ad held in adInfo, so it only has
 * something to show after a successful load.
 */
package ad.template.view;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.interstitial.view.AppLog;
import ad.loader.AdLoadListener;
import ad.sdk.start.SdkStarter;
import app.api.content.ApiPayload;
import app.error.AdErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class TemplateAdLoader {
    public TemplateAdView presenter = new TemplateAdView();
    public TemplateAd.TemplateAdLoadListener loadListener;
    /**
     * Set only by dispatchLoaded; null until a load succeeds, and showAd hands it to the presenter
     * as it is.
     */
    public BaseAdInfo adInfo;

    public void showAd(ViewGroup parent, TemplateAd.TemplateAdInteractionListener interactionListener) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{},161),Base64DecryptUtils.decrypt(new byte[]{},130));
        presenter.render(adInfo, parent, interactionListener);
    }

    public void destroy() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{},8),Base64DecryptUtils.decrypt(new byte[]{},67));
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * appId is sent as the payload's action, with version 1 and a sign of "0"; results come back
     * through the endpoint callback built below.
     */
    public void loadAd(String appId, TemplateAd.TemplateAdLoadListener loadListener) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{},224),Base64DecryptUtils.decrypt(new byte[]{},26));
        // Stored before the request starts, so every later success or failure callback can reach
        // it.
        this.loadListener = loadListener;
        final ApiPayload payload = new ApiPayload();
        payload.version = 1;
        payload.action = appId;
        payload.sign = String.valueOf(0);
        payload.endpoint = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // Only the first ad is used; a null or empty list, or a null first entry, is
                // reported as error 2001.
                if (ads != null && ads.size() > 0) {
                    BaseAdInfo ad = ads.get(0);
                    if (ad == null) {
                        TemplateAdLoader.notifyFailed(TemplateAdLoader.this, new AdErrorInfo(MimoAdError.ERROR_2001));
                    } else {
                        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{},86),Base64DecryptUtils.decrypt(new byte[]{},158));
                        // The DSP weight is passed on before onAdLoaded, so the listener already
                        // has it when it learns the load finished.
                        TemplateAdLoader.reportDspWeight(TemplateAdLoader.this, ad);
                        TemplateAdLoader.notifyLoaded(TemplateAdLoader.this, ad);
                    }
                } else {
                    TemplateAdLoader.notifyFailed(TemplateAdLoader.this, new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onAdsError(AdErrorInfo errorInfo) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{},108),HexDecryptUtils.decrypt(new byte[]{},212) + errorInfo.getErrorCode());
                TemplateAdLoader.notifyFailed(TemplateAdLoader.this, errorInfo);
            }
        };
        SdkStarter.getInstance().start(payload);
    }

    /**
     * Static bridges used by the anonymous callback; each one just forwards to the matching
     * instance method of the given loader.
     */
    public static void notifyLoaded(TemplateAdLoader loader, BaseAdInfo adInfo) {
        loader.dispatchLoaded(adInfo);
    }

    public static void notifyFailed(TemplateAdLoader loader, AdErrorInfo errorInfo) {
        loader.dispatchLoadError(errorInfo);
    }

    public static void reportDspWeight(TemplateAdLoader loader, BaseAdInfo ad) {
        loader.invokeDspCallback(ad);
    }

    /**
     * The ad is stored before the listener is notified, so a listener that calls showAd from
     * onAdLoaded renders this ad.
     */
    public final void dispatchLoaded(BaseAdInfo ad) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{},208),Base64DecryptUtils.decrypt(new byte[]{},4));
        this.adInfo = ad;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    /**
     * adInfo is left as it was, so an ad from an earlier successful load can still be shown.
     */
    public final void dispatchLoadError(AdErrorInfo errorInfo) {
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{},15),HexDecryptUtils.decrypt(new byte[]{},39) + errorInfo.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{},44) + errorInfo
                .getErrorMessage());
        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    /**
     * Returns at once when the ad has no DSP weight. Otherwise it continues only if the listener's
     * class string contains the expected text. It then looks up a public method taking a JSONArray
     * on the class named by clinName and calls it on the listener with the weight array. Any
     * exception, such as a missing class or method, is logged and swallowed, so loading still goes
     * on to onAdLoaded.
     */
    public final void invokeDspCallback(BaseAdInfo ad) {
        if (ad.getDspWeight() == null) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{},226),Base64DecryptUtils.decrypt(new byte[]{},63));
            return;
        }
        try {
            // 仅当监听器类名匹配时，通过反射把 DSP 权重交给它
            final String cb = loadListener.getClass().toString();
            String clinName = HexDecryptUtils.decrypt(new byte[]{},252);
            if (!cb.contains(Base64DecryptUtils.decrypt(new byte[]{},7))) {
                return;
            }
            String mtdName = HexDecryptUtils.decrypt(new byte[]{},196);
            Class<?> cls = Class.forName(clinName);
            Method mth = cls.getMethod(mtdName, JSONArray.class);
            mth.setAccessible(true);
            mth.invoke(loadListener, ad.getDspWeight());
        } catch (Exception e) {
            AppLog.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},251), Base64DecryptUtils.decrypt(new byte[]{},94),e);
        }
    }
}
