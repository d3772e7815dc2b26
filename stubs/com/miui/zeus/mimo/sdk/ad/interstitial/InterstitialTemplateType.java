// Stand-in for the MiMo ad SDK's interstitial template types: an ad's template type names its constant.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT(false),
    TEMPLATE_GH(true),
    TEMPLATE_DEFAULT_GH(false),
    TEMPLATE_CD(true),
    TEMPLATE_CD_HORIZONTAL(true),
    TEMPLATE_DEFAULT_CD(false),
    TEMPLATE_DEFAULT_CD_HORIZONTAL(false);

    public final boolean needAppIcon;

    InterstitialTemplateType(boolean needAppIcon) {
        this.needAppIcon = needAppIcon;
    }

    public boolean isNeedDownloadAppIconResource() {
        return needAppIcon;
    }

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null) {
            for (InterstitialTemplateType type : values()) {
                if (TextUtils.equals(type.name(), adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
