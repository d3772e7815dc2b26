// Stand-in for the MiMo ad SDK's click behaviours per area. The SDK takes them from the ad's own per-area rules;
// an ad with no rules (as here) gives DEFAULT, the ad's own click.
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT,
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD,
    CLICK_DISABLE;

    public static ClickEventType typeOf(ClickAreaType areaType, BaseAdInfo adInfo) {
        return DEFAULT;
    }
}
