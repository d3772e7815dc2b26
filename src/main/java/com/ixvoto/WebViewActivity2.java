/*
 * Hosts a WebView that loads a URL passed in the launching intent, shows a loading view while
 * pages load, and shows an error layout with a retry control when a load fails. ViewClient and
 * ChromeClient share state with the activity through progress, errorLayout, loadingView and
 * fileCallback, and the retry listener set up in onCreate resets progress to 0 and reloads the
 * same URL. A file chooser request from the page stores its callback, starts a picker, and
 * onActivityResult answers that callback once and then clears it. Downloads are confirmed in a
 * dialog by DownloadHandler before they are queued with DownloadService, and JsBridge lets page
 * script close the activity or set result codes 2 or 3.
 */
package com.ixvoto;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.launch.ShareInfo;
import app.config.store.LogUtil;
import app.download.DownloadService;

import java.math.BigDecimal;

public class WebViewActivity2 extends Activity {

    /**
     * Request code passed by launchFileChooser and checked in onActivityResult, so only picker
     * results reach fileCallback.
     */
    final static int FILE_PICKER_REQUEST_CODE = 0x9001;

    public RelativeLayout errorLayout;
    public View loadingView = null;
    /**
     * Acts as a failure flag rather than a percentage: both onReceivedError overloads set it to 1
     * and the retry listener sets it back to 0.
     */
    public int progress = 0;

    public TextView retryView;
    public WebView webView;
    /**
     * Pending callback from onShowFileChooser; it stays set until onActivityResult answers it with
     * a Uri array or null.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Receives the latest load percentage (0 to 100) from ChromeClient.onProgressChanged.
     */
    public int errorState;
    /*----------------
        文件选择处理
    -----------------*/
    public final void launchFileChooser() {
        // Action, category, MIME type and chooser title all come from fixed strings; the result
        // comes back through onActivityResult under FILE_PICKER_REQUEST_CODE.
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 184));
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 80));
        intent.setType(HexDecryptUtils.decrypt(new byte[]{}, 200));
        startActivityForResult(Intent.createChooser(intent, Base64DecryptUtils.decrypt(new byte[]{}, 163)), FILE_PICKER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 60) + requestCode
                + HexDecryptUtils.decrypt(new byte[]{}, 22));
        // Three branches: RESULT_OK delivers the picked Uri, RESULT_CANCELED delivers null, and
        // any other result code returns early and leaves fileCallback untouched.
        if (resultCode == RESULT_OK) {
            // An OK result with another request code, or with no pending callback, is ignored and
            // fileCallback is kept as it is.
            if (requestCode != FILE_PICKER_REQUEST_CODE || fileCallback == null) {
                return;
            }
            // A null intent or a missing Uri still produces a one-element array holding null, not
            // a null array.
            Uri result = data == null ? null : data.getData();
            fileCallback.onReceiveValue(new Uri[]{result});
        } else if (resultCode == RESULT_CANCELED) {
            if (fileCallback == null) {
                return;
            }
            // Passing null tells the WebView that the chooser was cancelled, so the page can open
            // another chooser later.
            fileCallback.onReceiveValue(null);
        } else {
            return;
        }
        // Cleared after answering, so a later result cannot be delivered to a callback that was
        // already used.
        fileCallback = null;
    }

    /**
     * Switches the loading and error views around each page load and hands URLs that do not match
     * the two fixed prefixes to other apps.
     */
    public class ViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 113));
            // Hides any error screen left over from an earlier failed load as soon as a new page
            // starts.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 71));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // After a failure, onReceivedError has set progress to 1, so the finish event that
            // follows shows the error layout again instead of leaving the failed page exposed.
            if (progress == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 85) + description);
            // Marks the failure for onPageFinished; only the retry listener resets the flag.
            progress = 1;
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            if (view != null) {
                // Replaces the failed content by loading a fixed URL in the reporting view and
                // then a second one built from two fixed strings in the activity's webView, before
                // the error layout is shown on top.
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 134) + HexDecryptUtils.decrypt(new byte[]{}, 252));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Overload used on API 23 and above; it also receives errors for subresources, not only
         * the main page, and it takes the same steps as the older overload.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, final WebResourceError error) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 25) + error);
            progress = 1;
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            if (view != null) {
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 60));
                webView.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 151) + HexDecryptUtils.decrypt(new byte[]{}, 48));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns false for URLs that start with either fixed prefix, so the WebView loads them
         * itself. Any other URL is sent out as an intent whose action comes from a fixed string,
         * and the method returns true. If that fails, for example because no activity handles the
         * intent, it falls back to false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 61));
            // Any new navigation hides the error layout first.
            errorLayout.setVisibility(View.GONE);
            if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 127)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 88)))
                return false;

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 86), uri);
                startActivity(intent);
                return true;
            } catch (Exception ignored) {}

            return false;
        }
    }

    /**
     * Stores load progress, shows page alerts, sets the header title and bridges file chooser
     * requests to the activity.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 178) + newProgress);
            errorState = newProgress;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 149) + message);
            AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());

            String title = Base64DecryptUtils.decrypt(new byte[]{}, 126);
            String positive = Base64DecryptUtils.decrypt(new byte[]{}, 218);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 231);
                positive = HexDecryptUtils.decrypt(new byte[]{}, 195);
            }
            b2.setTitle(title).setMessage(message).setPositiveButton(positive, null);
            // Consumes every key event, so the back key cannot dismiss the alert; together with
            // setCancelable(false), only the positive button closes it.
            b2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                    Log.v(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 71) + arg1
                            + HexDecryptUtils.decrypt(new byte[]{}, 78) + arg2);
                    return true;
                }
            });
            b2.setCancelable(false);
            b2.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 47) + title);
            // The page title replaces the header text only when this intent extra is missing or
            // empty.
            String S = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            TextView textTitle = (TextView) findViewById(R.id.nmt);
            if (S == null || S.length() == 0)
                textTitle.setText(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 73));
            // The callback is stored before the picker launches so that onActivityResult can
            // answer it. Returning true tells the WebView that the app will invoke the callback.
            fileCallback = filePathCallback;
            openFilePicker(WebViewActivity2.this);
            return true;
        }
    }

    public static void openFilePicker(WebViewActivity2 webViewActivity) {
        webViewActivity.launchFileChooser();
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity; it never steps back through the WebView history.
        this.finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();
        setContentView(R.layout.t91);
        this.loadingView = findViewById(R.id.toc);
        errorLayout = findViewById(R.id.qqz);
        retryView = findViewById(R.id.f6h);
        // Starts with the error screen hidden until a load fails.
        errorLayout.setVisibility(View.GONE);
        TextView freegetButton = findViewById(R.id.w_g);
        String language = getResources().getConfiguration().locale.getLanguage();
        // When the locale language differs from a fixed code, the button text is replaced; if the
        // view is absent, this step is skipped.
        if (freegetButton != null && !language.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 89)))
            freegetButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 36));
        webView = (WebView) this.findViewById(R.id.rfe);
        WebSettings webSettings = webView.getSettings();
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 允许访问文件
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);
        // 设置是否应在加载页面时使用概览视图模式，如果页面的视图没有数值或     宽度小于Webview的宽度时，启用此模式。默认为 false。
        webSettings.setLoadWithOverviewMode(true);

        // 设置网页布局类型：
        //  1.LayoutAlgorithm.NARROW_COLUMNS ：适应内容大小
        // 2.LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDisplayZoomControls(false);
        //设置此属性 允许http 和 https 混合开式

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //设置安全浏览的流程
            webSettings.setSafeBrowsingEnabled(true); //设置为可用状态
        }

        Intent intent = getIntent();
        // Reads three extras: the URL to load, a title whose presence changes the layout, and a
        // type that drives zoom, text size and the header text.
        String url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 64));
        String title = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 166));
        String type = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 80));

        // Built-in zoom is on only when type equals one of two fixed strings; a null or empty type
        // turns it off.
        if (!TextUtils.isEmpty(type) && (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 59)) || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 218))))
            webSettings.setBuiltInZoomControls(true);
        else
            webSettings.setBuiltInZoomControls(false);


        int oriention = getResources().getConfiguration().orientation;
        if (oriention == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏

        } else if (oriention == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (!TextUtils.isEmpty(type) && type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 57))) {
                // Only in portrait with a matching type, text zoom scales with screen width
                // against 860 px and is rounded to two decimals. Example: widthPixels 1080 gives
                // 1.2558, rounded to 1.26, so textZoom is (int)(250 × 1.26) = 315.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float fontScale = metrics.widthPixels / 860.0f;
                BigDecimal bigDecimal = new BigDecimal(fontScale);
                double scaleInt = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                webSettings.setTextZoom((int) (250.0 * scaleInt));
            }
        }

        // With no URL, a language-dependent toast is shown and finish() is called, but onCreate
        // keeps running the setup below with url still null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String language1 = getResources().getConfiguration().locale.getLanguage();
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 135);
            if (!language1.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 19);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
        }

        String S1 = HexDecryptUtils.decrypt(new byte[]{}, 117) + url;
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 55);
        LogUtil.logInfo(tag, S1);

        // Retry fades the control in, hides the error layout and reloads the URL captured here in
        // onCreate.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击动画
                ObjectAnimator oa = ObjectAnimator.ofFloat(v, View.ALPHA, 0f,1f).setDuration(300);
                oa.start();
                if (webView != null) {
                    getErrorLayout(WebViewActivity2.this).setVisibility(View.GONE);
                    // An empty or null URL skips the reload, so only the error layout is hidden.
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null)
                            loadingView.setVisibility(View.VISIBLE);
                        // Resets the failure flag before reloading, so onPageFinished shows the
                        // error layout again only if a new error sets the flag to 1.
                        setProgress(WebViewActivity2.this, 0);
                        getWebView(WebViewActivity2.this).loadUrl(url);
                    }
                }
            }
        });

        webView.setWebViewClient(new ViewClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Page script can call the three JsBridge methods under a name taken from a fixed string.
        webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{}, 104));

        // The type extra becomes the header text; onReceivedTitle may replace it later, depending
        // on its own extra.
        if (type != null) {
            TextView view = (TextView) findViewById(R.id.nmt);
            view.setText(type);
        }

        // When a title extra is present, the close button is removed and the WebView is set to
        // fill its parent below R.id.kdj with no margins.
        if (title != null) {
            ImageButton closeButton = (ImageButton) findViewById(R.id.rn3);
            if (closeButton != null) {
                ViewGroup viewGroup = (ViewGroup) closeButton.getParent();
                if (viewGroup != null)
                    viewGroup.removeView(closeButton);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.kdj);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }
    }

    //download
    public class DownloadHandler implements DownloadListener {

        /**
         * Non-null while a confirmation dialog is showing; showDownloadDialog uses it so that only
         * one dialog is open at a time.
         */
        public Dialog dialog;
        /**
         * Overwritten by every download request, even while a dialog is open, so confirming
         * downloads the most recent URL.
         */
        public String url;

        /**
         * Builds a ShareInfo with fixed values and a summary that depends on the language, then
         * queues a TaskInfo for the link with the summary as extra info. The tag is a fixed prefix
         * plus the current time in milliseconds, so requests made in different milliseconds get
         * distinct tags.
         */
        public final void startDownload(String url) {
            ShareInfo config = new ShareInfo();
            config.visible = 0;
            config.count = 0;
            config.level = 1;
            String language = getResources().getConfiguration().locale.getLanguage();
            String summary = HexDecryptUtils.decrypt(new byte[]{}, 216);
            if (language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 78)))
                summary = HexDecryptUtils.decrypt(new byte[]{}, 72);
            config.summary = summary;
            config.link = url;
            config.priority = 0;
            DownloadService manager = DownloadService.getInstance(WebViewActivity2.this);
            DownloadService.TaskInfo taskInfo = new DownloadService.TaskInfo(config.link);
            taskInfo.setExtraInfo(config.summary);
            taskInfo.setTag(HexDecryptUtils.decrypt(new byte[]{}, 83) + System.currentTimeMillis());
            manager.enqueue(taskInfo);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            this.url = url;
            // The URL is stored before this check, so a request that arrives while a dialog is
            // open updates the target without showing a second dialog.
            if (this.dialog != null) return;
            String language = getResources().getConfiguration().locale.getLanguage();
            String title = HexDecryptUtils.decrypt(new byte[]{}, 224);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 174);
            String positive = Base64DecryptUtils.decrypt(new byte[]{}, 54);
            String negative = Base64DecryptUtils.decrypt(new byte[]{}, 243);
            if (!language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 113);
                message = Base64DecryptUtils.decrypt(new byte[]{}, 93);
                positive = Base64DecryptUtils.decrypt(new byte[]{}, 56);
                negative = Base64DecryptUtils.decrypt(new byte[]{}, 104);
            }

            // The positive button, the negative button and the cancel listener each reset dialog
            // to null, so the next download request can show a dialog again.
            dialog = new AlertDialog.Builder(WebViewActivity2.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Reads the handler's url field rather than the parameter, so it uses
                            // the latest URL stored by showDownloadDialog.
                            confirmDownload(DownloadHandler.this, DownloadHandler.this.url);
                            dialog = null;
                        }
                    })
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog = null;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog = null;
                        }
                    }).show();
            // Touching outside does not dismiss the dialog; the back key still cancels it through
            // onCancel.
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Static forwarder to startDownload for the dialog's positive button.
         */
        public static void confirmDownload(DownloadHandler downloadHandler, String url) {
            downloadHandler.startDownload(url);
        }
    }

    /**
     * Methods here are called by page script on a WebView thread, not on the main thread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void goback() {
            // Goes through onBackPressed, which finishes the activity.
            WebViewActivity2.this.onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            // Sets result code 3 with the URL as an extra but does not finish, so the caller
            // receives it when the activity closes.
            Intent data = new Intent();
            data.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 116), url);
            WebViewActivity2.this.setResult(3, data);
        }

        @JavascriptInterface
        public void giveReward(String reward) {
            // Sets result code 2 with the reward string as an extra; a later setResult call before
            // finishing replaces it.
            Intent data = new Intent();
            data.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 193), reward);
            WebViewActivity2.this.setResult(2, data);
        }
    }

    public void onFreegetButtonClick(View v) {
        // Result code 2 with no data, then the activity closes at once.
        this.setResult(2);
        finish();
    }

    public void onCloseButtonClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK, which is consumed here and routed to onBackPressed.
        if (keyCode == 4) {
            this.onBackPressed();
            return (true);
        } else
            return (super.onKeyDown(keyCode, event));
    }

    /**
     * Static setter that stores a file callback on the given activity and returns the same
     * callback.
     */
    public static ValueCallback setFileCallback(WebViewActivity2 webViewActivity2, ValueCallback filePathCallback) {
        webViewActivity2.fileCallback = filePathCallback;
        return filePathCallback;
    }

    /**
     * Used by the retry listener to reach the activity's WebView.
     */
    public static WebView getWebView(WebViewActivity2 webViewActivity2) {
        return webViewActivity2.webView;
    }

    /**
     * Used by the retry listener to clear the failure flag; it returns the value it stored.
     */
    public static int setProgress(WebViewActivity2 webViewActivity2, int i) {
        webViewActivity2.progress = i;
        return i;
    }

    /**
     * Static getter for the failure flag.
     */
    public static int getProgress(WebViewActivity2 webViewActivity2) {
        return webViewActivity2.progress;
    }

    /**
     * Static setter for the load percentage; it returns the value it stored.
     */
    public static int setErrorState(WebViewActivity2 webViewActivity2, int newProgress) {
        webViewActivity2.errorState = newProgress;
        return newProgress;
    }

    /**
     * Used by the retry listener to hide the error layout.
     */
    public static RelativeLayout getErrorLayout(WebViewActivity2 webViewActivity2) {
        return webViewActivity2.errorLayout;
    }

}
