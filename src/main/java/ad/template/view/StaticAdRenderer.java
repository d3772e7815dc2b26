/*
 * Receives calls from page script through methods marked @JavascriptInterface and relays each one
 * to a TemplateAdView.ActionListener, after logging it through AppLog.logError. The listener is a
 * public mutable field that can be replaced or cleared after construction. WebView calls these
 * methods on a background thread, so each method reads the field once into a local before checking
 * it for null. When the listener is null, the event is logged and dropped.
 */
package ad.template.view;

import app.ui.JsBridge;

import ad.interstitial.view.AppLog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import android.webkit.JavascriptInterface;

// Bridge exposed to the template WebView; forwards its callbacks to the listener.
public class StaticAdRenderer extends JsBridge {
    public TemplateAdView.ActionListener listener;

    public StaticAdRenderer(TemplateAdView.ActionListener listener) {
        this.listener = listener;
    }


    @Override
    @JavascriptInterface
    public void onClick(String clickPoint) {
        // The log line is a decoded prefix followed by the raw click point string from the page.
        String log=HexDecryptUtils.decrypt(new byte[]{}, 169)+clickPoint;
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 80),log);
        TemplateAdView.ActionListener listener = this.listener;
        if (listener != null) {
            // The click point is passed on unparsed, and the listener interprets it.
            listener.onClick(clickPoint);
        }
    }

    @Override
    @JavascriptInterface
    public void clickAppPermission() {
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 172));
        TemplateAdView.ActionListener listener = this.listener;
        if (listener != null) {
            listener.onPermissionClick();
        }
    }

    @Override
    @JavascriptInterface
    public void clickAppPrivacy() {
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        TemplateAdView.ActionListener listener = this.listener;
        if (listener != null) {
            listener.onPrivacyClick();
        }
    }

    @Override
    @JavascriptInterface
    public void onClose() {
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        TemplateAdView.ActionListener listener = this.listener;
        if (listener != null) {
            // A close request from the page is reported as a dismiss.
            listener.onDismiss();
        }
    }
}
