// Stand-in for the Xiaomi landing-page SDK's web page activity: a plain web page that loads the URL it is started with
// (in its extras, under the name the app puts it by); the SDK's other page options in the extras are not here.
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 26));
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
