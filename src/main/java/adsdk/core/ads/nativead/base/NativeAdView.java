package adsdk.core.ads.nativead.base;

import android.content.Context;

import ad.core.manager.AdInfo;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;

/**
 * {@link ad.view.NativeAdView} whose subclasses build their layout in initLayout, size it in configureLines when
 * bound, and give the container key in getLoadKey.
 */
public abstract class NativeAdView extends ad.view.NativeAdView {
    public AdInfo adInfo;
    public ViewBinder.ViewBinderBuilder viewBinder;

    public NativeAdView(Context context, VideoAdItem adContent) {
        super(context, adContent);
    }

    public abstract void initLayout();

    public abstract boolean configureLines();

    public abstract String getLoadKey();

    @Override
    public void getLabel() {
        adInfo = tracker;
        initLayout();
        slot = viewBinder;
    }

    // Sized and filled when bound (bindAd calls configureLines), not on construction
    @Override
    public boolean getTags() {
        return false;
    }

    @Override
    public String getImage() {
        return getLoadKey();
    }

    @Override
    public void release(int params) {
        super.release(params);
        if (params == 1) {
            adInfo = null;
            viewBinder = null;
        }
    }
}
