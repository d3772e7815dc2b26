/*
 * Shows a text message in a small top-aligned window that closes when the close view is tapped or
 * a touch lands outside it. The value from SplashConfig.getClickCount() serves both as the
 * requested orientation and as a switch: at 0 the window and text view take a full-width,
 * smaller-text style. onCreate sets the window up before super.onCreate, then inflates the layout
 * and fills the text from an intent extra. It ends by writing a boolean flag to preferences.
 */
package com.welvarel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.config.model.SplashConfig;
import app.config.store.PrefsHelper;
import app.config.store.LogUtil;
import app.ui.toast.DensityUtils;

public class TipActivity extends Activity {
    public String message;

    public TextView messageView;

    /**
     * Looks up the status-bar height resource by name. It returns 0 if the resource is not found,
     * and 30dp in pixels only when the lookup throws.
     */
    public int getStatusBarHeight() {
        int i = 0;
        try {
            int identifier = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 23));
            if (identifier > 0) {
                i = getResources().getDimensionPixelSize(identifier);
            }
        } catch (Exception unused) {
            i = DensityUtils.dpToPx(this, 30.0f);
        }
        return i;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int clickCount = SplashConfig.getInstance().getClickCount();
        // Orientation is skipped only on API 26 and 27 devices when the app targets P or higher;
        // every other combination applies it.
        if (targetSdkVersion < Build.VERSION_CODES.P || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The config value goes through unchanged as an ActivityInfo orientation constant, so
            // 0 requests landscape.
            setRequestedOrientation(clickCount);
        } else {
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 11));
        }
        // 32 is FLAG_NOT_TOUCH_MODAL, so outside touches pass to windows below, while the next
        // flag still reports them here.
        getWindow().setFlags(32, 32);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 48 is Gravity.TOP, which pins the window to the top edge.
        attributes.gravity = 48;
        attributes.horizontalMargin = 0.0f;
        // At 0 the window spans the full width at y 0; otherwise it keeps its width and sits just
        // below the status bar.
        if (clickCount == 0) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.verticalMargin = 0.0f;
            attributes.y = 0;
        } else {
            attributes.y = getStatusBarHeight();
        }
        window.setAttributes(attributes);
        super.onCreate(bundle);
        setContentView(R.layout.ocy);
        findViewById(R.id.e4o).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String intent = HexDecryptUtils.decrypt(new byte[]{}, 73);
        // The message is null when the extra is absent, and setText then shows empty text.
        this.message = getIntent().getStringExtra(intent);
        this.messageView = (TextView) findViewById(R.id.c11);
        if (clickCount == 0) {
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 176));
            // This handles the same 0 case as the window: 10sp left-aligned text with 10dp side
            // margins and a 2dp top margin, replacing the params from the layout.
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            this.messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dpToPx(this, 10.0f);
            layoutParams.rightMargin = DensityUtils.dpToPx(this, 10.0f);
            layoutParams.topMargin = DensityUtils.dpToPx(this, 2.0f);
            this.messageView.setLayoutParams(layoutParams);
        }
        this.messageView.setText(this.message);
        PrefsHelper.putBoolean3(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 60), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 4 is MotionEvent.ACTION_OUTSIDE, which arrives because of FLAG_WATCH_OUTSIDE_TOUCH, so
        // touching outside the window closes it.
        if (4 == motionEvent.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }
}
