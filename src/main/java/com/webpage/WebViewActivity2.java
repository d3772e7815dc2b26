/*
 * Opens the ShareInfo's link in a full-screen WebView. onCreate finds the ShareInfo among the
 * intent extras, finishes at once if it or its link is missing, and uses the description as the
 * title; onDestroy releases the WebView.
 */
package com.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.launch.ShareInfo;

/**
 * The share page app.launch.ActivityLauncher.openShare opens: shows the {@link ShareInfo}'s link. The extra's name
 * is hidden in the caller, so the page takes the intent's ShareInfo extra whatever its name.
 */
public class WebViewActivity2 extends Activity {
    public WebView webView;
    public ShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareInfo = findShareInfo(getIntent().getExtras());
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.link)) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (!TextUtils.isEmpty(shareInfo.description)) {
            setTitle(shareInfo.description);
        }
        webView.loadUrl(shareInfo.link);
    }

    public static ShareInfo findShareInfo(Bundle extras) {
        if (extras == null) {
            return null;
        }
        // The class loader must be set before the extras are read, or unparcelling the ShareInfo
        // value can fail with a class-not-found error.
        extras.setClassLoader(ShareInfo.class.getClassLoader());
        // The first ShareInfo value found is used; if there are several, which one wins depends on
        // keySet's order.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof ShareInfo) {
                return (ShareInfo) value;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // webView is still null when onCreate finished early, hence the check.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
