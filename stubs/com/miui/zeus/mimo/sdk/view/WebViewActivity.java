// Stand-in for the MiMo ad SDK's landing-page activity: a plain web page that loads the URL it is started with
// (the intent's data); the SDK's own look-up of the ad by the id in its extras is not here.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if (getIntent() != null && getIntent().getData() != null) {
            webView.loadUrl(getIntent().getDataString());
        }
    }
}
