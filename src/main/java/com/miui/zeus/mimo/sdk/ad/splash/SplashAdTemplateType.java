/*
 * Chooses a splash ad layout by screen orientation: each constant supplies its own layout resource
 * id, and typeOf maps an activity to the portrait or horizontal template.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import ad.interstitial.view.ActivityUtils;
import ad.interstitial.view.ResourceIds;

public enum SplashAdTemplateType {

    TEMPLATE() {
        @Override
        public int getLayoutId() {
            return ResourceIds.getResIdKindD("mimo_splash_view_ad_template");
        }

        public int getAppElementsTextColor() {
            return Color.parseColor("");
        }
    },
    TEMPLATE_HORIZONTAL() {
        @Override
        public int getLayoutId() {
            return ResourceIds.getResIdKindD("mimo_splash_view_ad_template_horizontal");
        }

    };

    public abstract int getLayoutId();

    public static SplashAdTemplateType typeOf(Activity activity) {
        // A null or gone activity falls back to TEMPLATE_HORIZONTAL, so the configuration is read
        // only from a live activity.
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            return TEMPLATE_HORIZONTAL;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined or square, selects the
        // portrait TEMPLATE.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return TEMPLATE;
        } else {
            return TEMPLATE_HORIZONTAL;
        }
    }
}
