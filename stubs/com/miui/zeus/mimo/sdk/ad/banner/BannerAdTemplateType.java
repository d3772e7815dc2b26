// Stand-in for the MiMo ad SDK's banner template types: an ad's template type names its constant; each gives
// the banner layout and the look of its five-elements line.
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;
import android.text.TextUtils;

import com.jh.gsdts.mig.R;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum BannerAdTemplateType {
    TEMPLATE_1(Color.GRAY, false),
    TEMPLATE_2(Color.WHITE, true);

    public final int fiveElementsTextColor;
    public final boolean fiveElementsHasShadowLayer;

    BannerAdTemplateType(int fiveElementsTextColor, boolean fiveElementsHasShadowLayer) {
        this.fiveElementsTextColor = fiveElementsTextColor;
        this.fiveElementsHasShadowLayer = fiveElementsHasShadowLayer;
    }

    public int getLayoutId(boolean useAppElements) {
        return R.layout.mimo_banner_template;
    }

    public int getFiveElementsTextColor() {
        return fiveElementsTextColor;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return fiveElementsHasShadowLayer;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null) {
            for (BannerAdTemplateType type : values()) {
                if (TextUtils.equals(type.name(), adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_1;
    }
}
