// Stand-in for the Xiaomi landing-page SDK's JavaScript callee: the object a landing page's script calls
// (here only the download start it reports); it keeps the page's context and web view.
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.WebView;

public class LPJsCallee {
    public Context context;
    public WebView webView;
    public String lastEventPosition;

    public LPJsCallee(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void downloadStart(String eventPosition) {
        lastEventPosition = eventPosition;
    }
}
