/*
 * show forwards to the inherited render unchanged, so the ad info, container and listener reach
 * StaticAdRenderer exactly as given.
 */
package ads.splash.controller;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import sdk.ads.core.internal.common.splash.controller.StaticAdRenderer;

/**
 * 开屏广告视图：即 {@link StaticAdRenderer}，SplashAdController 以 show 调用其 render
 */
public class SplashAdView extends StaticAdRenderer {

    public void show(BaseAdInfo adInfo, ViewGroup container, SplashAd.SplashAdListener listener) {
        render(adInfo, container, listener);
    }
}
