/*
 * Exposes four methods to page JavaScript in a WebView through @JavascriptInterface. Each only
 * writes a debug log line and does nothing else; onClick ignores its url argument.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.AppLog;

public class JsBridge {

    /**
     * On API 17 and above, only methods carrying this annotation can be called from page script.
     */
    @JavascriptInterface
    public void clickAppPermission() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 250));
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 207));
    }

    @JavascriptInterface
    public void onClick(String url) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 176));
    }

    @JavascriptInterface
    public void onClose() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 30));
    }
}
