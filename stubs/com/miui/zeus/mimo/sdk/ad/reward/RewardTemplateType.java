// Stand-in for the MiMo ad SDK's reward video template types: an ad's template type names its constant.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    TEMPLATE_DEFAULT(false),
    TEMPLATE_6(true),
    TEMPLATE_6_HORIZONTAL(true);

    public final boolean needAppIcon;

    RewardTemplateType(boolean needAppIcon) {
        this.needAppIcon = needAppIcon;
    }

    public boolean isNeedDownloadAppIconResource() {
        return needAppIcon;
    }

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null) {
            for (RewardTemplateType type : values()) {
                if (TextUtils.equals(type.name(), adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
