/*
 * Shows HTML ad markup in a WebView that fills this layout and lets the page call into the app
 * through a JavaScript interface. The constructor builds the WebView with JavaScript on, file
 * access and password saving off, and a transparent background. loadHtml replaces the interface
 * objects and loads the markup. The listener must be set before loadHtml, because the interface
 * object captures it at that point. Detaching from the window destroys the WebView for good.
 */
package app.ad.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import ad.template.view.TemplateAdView;
import ad.template.view.StaticAdRenderer;

public class WebTemplateView extends EventRecordFrameLayout {

    public WebView webView;
    public TemplateAdView.ActionListener adListener;
    public WebViewClient webViewClient = new WebViewClient() {
    };

    public WebTemplateView(Context context) {
        super(context);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // Built with the application context rather than the passed one, so the WebView does not
        // hold that context.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, lp);
    }

    public void loadHtml(String html) {
        // Null or empty markup is ignored, leaving any current page and interface in place.
        if (TextUtils.isEmpty(html)) {
            return;
        }

        // Interface names are removed before the new one is added, so repeated calls do not stack
        // objects; each call wraps the current adListener in a fresh renderer.
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 222));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        StaticAdRenderer jsi = new StaticAdRenderer(adListener);

        webView.addJavascriptInterface(jsi, HexDecryptUtils.decrypt(new byte[]{}, 223));
        // Both the base URL and the history URL are null, so the page is loaded with no base URL
        // of its own.
        webView.loadDataWithBaseURL(null, html, Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 93), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because webView is set to null below, a detached view cannot load again, and a new
        // instance is needed.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(TemplateAdView.ActionListener adListener) {
        this.adListener = adListener;
    }

}
