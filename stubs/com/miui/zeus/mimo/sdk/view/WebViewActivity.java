// Stand-in for the MiMo ad SDK's landing-page activity: a plain web page that loads the landing-page URL of the ad
// whose id is in its extras, as the click recorded it (AdClickRecorder), and gives the page's script the download
// callee for that ad. The SDK's own APK download from the page is not rebuilt.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.base.impl.internal.record.AdClickRecorder;
import app.ad.jsbridge.AdDownloadJsCallee;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        BaseAdInfo ad = AdClickRecorder.get(String.valueOf(getIntent().getLongExtra(Base64DecryptUtils.decrypt(new byte[]{}, 162), 0)));
        if (ad != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new AdDownloadJsCallee(this, webView, ad), "LPJsCallee");
            webView.loadUrl(ad.getLandingPageUrl());
        }
    }
}
