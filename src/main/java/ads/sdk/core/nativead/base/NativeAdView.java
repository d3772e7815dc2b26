package ads.sdk.core.nativead.base;

import android.content.Context;

import ads.video.view.VideoAdItem;

/**
 * {@link ad.view.NativeAdView} whose subclasses build their layout in initViews and name the item mAdContent.
 */
public abstract class NativeAdView extends ad.view.NativeAdView {
    public VideoAdItem mAdContent;

    public NativeAdView(Context context, VideoAdItem adContent) {
        super(context, adContent);
    }

    public abstract void initViews();

    @Override
    public void getLabel() {
        mAdContent = adContent;
        initViews();
    }

    @Override
    public void release(int params) {
        super.release(params);
        if (params == 1) {
            mAdContent = null;
        }
    }
}
