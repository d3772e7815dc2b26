/*
 * setupViews copies tracker and adContent into the subclass-facing fields before calling the
 * parent setup, so code run during that call can read them. Afterwards it replaces slot with
 * binderBuilder. release(int) routes through releaseResources, which always drops adBitmap.
 */
package ads.sdk.ad.view.base;

import android.content.Context;
import android.graphics.Bitmap;

import ad.core.manager.AdInfo;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;

/**
 * {@link ad.view.NativeAdView} whose subclasses name the ad adInfo, the item videoAd and the binder binderBuilder,
 * and release through releaseResources.
 */
public abstract class NativeAdView extends ad.view.NativeAdView {
    public AdInfo adInfo;
    public VideoAdItem videoAd;
    public ViewBinder.ViewBinderBuilder binderBuilder;
    public Bitmap adBitmap;

    public NativeAdView(Context context, VideoAdItem adContent) {
        super(context, adContent);
    }

    @Override
    public void setupViews() {
        adInfo = tracker;
        videoAd = adContent;
        super.setupViews();
        // This overwrites slot with binderBuilder even when binderBuilder is null.
        slot = binderBuilder;
    }

    @Override
    public void release(int params) {
        releaseResources(params);
    }

    public void releaseResources(int params) {
        super.release(params);
        adBitmap = null;
        // A value of 1 also clears the ad references; any other value keeps them and drops only
        // the bitmap.
        if (params == 1) {
            adInfo = null;
            videoAd = null;
            binderBuilder = null;
        }
    }
}
