/*
 * Hosts a WebView that loads the URL passed in the launching Intent and lets the page report back
 * through a JavaScript bridge. onCreate binds the view, reads the URL extra and calls
 * setupWebView. setupWebView configures the settings, registers JsInterface, loads the URL, and
 * installs a WebViewClient; when no URL was given it shows a toast chosen by locale and finishes.
 * The page's call to showDescription sets descriptionMatched and pushes the result to
 * AdVisibilityNotifier, and onPause reads that flag to decide whether to report the page as not
 * visible.
 */
package com.braratra;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.sdk.bridge.AdVisibilityNotifier;
import app.config.store.LogUtil;

public class WebViewActivity2 extends AppCompatActivity {
    public WebView webView;
    public String url;
    /**
     * Tag handed to LogUtil.logVerbose when the bridge logs a received description.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 156);
    //页面回传的描述是否匹配
    public boolean descriptionMatched = false;

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        // 支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 不允许通过file url加载的Javascript读取其他本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //去掉自带的缩放按钮
        settings.setDisplayZoomControls(false);

        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webView.getSettings().setJavaScriptEnabled(true);
        // Registers the bridge under a decrypted name, and page scripts reach showDescription
        // through that name; this depends on JavaScript being enabled on the line above.
        webView.addJavascriptInterface(new JsInterface(), HexDecryptUtils.decrypt(new byte[]{}, 145));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //5.0以上允许Https页面中加载Http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //8.0以上开启安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        // A null url means the Intent carried no such extra. The activity then compares the device
        // language with a fixed code to pick one of two toast texts, and finishes.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            if (language.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
                Toast.makeText(this, Base64DecryptUtils.decrypt(new byte[]{}, 86), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, HexDecryptUtils.decrypt(new byte[]{}, 165),
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }

        // Four of the overrides only delegate to the default behaviour; the two that change it are
        // onPageFinished and shouldOverrideUrlLoading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each time a page finishes, a second decrypted URL is loaded into the same view
                // before the default handling runs.
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 147));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String weburl) {
                // Loading the link here and returning true keeps every navigation, including link
                // taps, inside this WebView instead of handing it to another app.
                view.loadUrl(weburl);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h6k);
        bindViews();
        // The extra key is decrypted at runtime, and getStringExtra returns null when the Intent
        // lacks the extra, which is the case setupWebView checks.
        url = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 42));
        setupWebView();
        // Reset after setup, so each new activity instance starts unmatched until the page reports
        // otherwise.
        descriptionMatched = false;
    }

    public final void bindViews() {
        webView = (WebView) findViewById(R.id.mz9);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the unmatched state is reported on pause. A matched page leaves its earlier true
        // notification as the last one sent.
        if (!descriptionMatched) {
            AdVisibilityNotifier.getInstance().notifyVisibility(false);
        }
    }

    /**
     * 供网页调用的JS接口
     */
    public final class JsInterface {

        /**
         * Called from page JavaScript on a WebView background thread, not the UI thread. An exact,
         * case-sensitive match with the decrypted expected text marks the page as matched and
         * reports it visible. Any other text clears the flag and reports it not visible.
         */
        @JavascriptInterface
        public void showDescription(String description) {
            LogUtil.logVerbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 237) + url + Base64DecryptUtils.decrypt(new byte[]{}, 157) + description);
            if (description.equals(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                descriptionMatched = true;
                //通知可见状态
                AdVisibilityNotifier.getInstance().notifyVisibility(true);
            } else {
                descriptionMatched = false;
                AdVisibilityNotifier.getInstance().notifyVisibility(false);
            }

        }

    }
}
