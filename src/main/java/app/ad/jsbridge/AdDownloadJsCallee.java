/*
 * Extends the landing-page JavaScript bridge so that when page script reports a download start,
 * the held ad info is cloned through cloneAdInfo, stamped with the current time and handed to
 * PopupManager.
 */
package app.ad.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.download.PopupManager;

public class AdDownloadJsCallee extends LPJsCallee {

    public BaseAdInfo adInfo;

    public AdDownloadJsCallee(Context context, WebView webView, BaseAdInfo adInfo) {
        super(context, webView);
        this.adInfo = adInfo;
    }

    @Override
    @JavascriptInterface
    public void downloadStart(String eventPosition) {
        super.downloadStart(eventPosition);
        // The time is set on the value that cloneAdInfo returns rather than directly on the adInfo
        // field. addInfo receives that value even when it is null.
        BaseAdInfo info = cloneAdInfo(adInfo);
        if (info != null) {
            info.setDownloadStartTime(System.currentTimeMillis());
        }
        PopupManager.getInstance().addInfo(info);
    }

    public final BaseAdInfo cloneAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.cloneByJson();
    }
}
