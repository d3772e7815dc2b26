package adsdk.core.ad.render.view;

import android.content.Context;

import ad.core.manager.AdInfo;
import ads.video.view.VideoAdItem;

/**
 * {@link ad.view.NativeAdView} whose subclasses read the ad's show parameters from serviceInfo.
 */
public abstract class BaseAdView extends ad.view.NativeAdView {
    public AdInfo serviceInfo;

    public BaseAdView(Context context, VideoAdItem adContent) {
        super(context, adContent);
    }

    @Override
    public void setupViews() {
        serviceInfo = tracker;
        super.setupViews();
    }
}
