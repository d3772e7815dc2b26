package com.subpage;

/**
 * The sub page app.launch.ActivityLauncher.openActivity opens: the full web page {@link com.ixvoto.WebViewActivity2},
 * which reads the same three String extras (url, title, type).
 */
public class SubPageActivity extends com.ixvoto.WebViewActivity2 {
}
