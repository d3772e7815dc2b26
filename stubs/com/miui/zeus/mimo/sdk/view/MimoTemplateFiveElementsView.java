// Stand-in for the MiMo ad SDK's "five elements" line of a downloadable app's ad (name, developer, version,
// privacy and permission links): a plain LinearLayout of TextViews; the two links call the item listener.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {

    public interface g {
        // privacy link
        void a(View view, String url);

        // permission link
        void b(View view, String url);
    }

    public g itemClickListener;
    public int textColor = Color.GRAY;
    public String privacyUrl;
    public String permissionUrl;

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void a(String appName, String developer, String version, String privacyUrl, String permissionUrl,
                  boolean showLinks, boolean shadowLayer) {
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
        removeAllViews();
        addText(appName, shadowLayer, null);
        addText(developer, shadowLayer, null);
        addText(version, shadowLayer, null);
        if (showLinks) {
            addText("privacy", shadowLayer, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.a(v, MimoTemplateFiveElementsView.this.privacyUrl);
                    }
                }
            });
            addText("permission", shadowLayer, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.b(v, MimoTemplateFiveElementsView.this.permissionUrl);
                    }
                }
            });
        }
    }

    private void addText(String text, boolean shadowLayer, OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(textColor);
        if (shadowLayer) {
            tv.setShadowLayer(1f, 0f, 1f, Color.BLACK);
        }
        tv.setOnClickListener(listener);
        addView(tv);
    }

    public void setOnItemClickListener(g listener) {
        this.itemClickListener = listener;
    }
}
