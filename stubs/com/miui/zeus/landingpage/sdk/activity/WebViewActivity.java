// Stand-in for the Xiaomi landing-page SDK's web page activity (the app starts it with the page in its extras).
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
