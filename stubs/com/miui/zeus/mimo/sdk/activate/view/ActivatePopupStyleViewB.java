// Stand-in for the MiMo ad SDK's activation popup view, style B (only the members the app calls).
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Style A's title and buttons under the app's icon. Only a local icon (file or content uri) is shown; the
 * stand-in fetches nothing from the network.
 */
public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public ImageView imageView;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, 0);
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
}
