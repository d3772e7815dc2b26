// Stand-in for the MiMo ad SDK's activation popup view, style B (only the members the app calls).
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's icon and a title beside an open and a cancel button. Only a local icon (file or content
 * uri) is shown; the stand-in fetches nothing from the network.
 */
public class ActivatePopupStyleViewB extends LinearLayout {
    public ImageView imageView;
    public TextView titleView;
    public Button openButton;
    public Button cancelButton;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        imageView = new ImageView(context);
        addView(imageView);
        titleView = new TextView(context);
        addView(titleView);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        openButton = new Button(context);
        openButton.setText(android.R.string.ok);
        addView(cancelButton);
        addView(openButton);
    }

    public static ActivatePopupStyleViewB a(Context context) {
        return new ActivatePopupStyleViewB(context);
    }

    public void setImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || "file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
            imageView.setImageURI(uri);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
