/*
 * getLabel publishes tracker as adInfo before calling initView, so the subclass can read it while
 * building its layout. Afterwards getLabel takes the binder the subclass left in viewBinder as
 * slot. release with 1 drops both references after the parent release has run.
 */
package ads.video.view.base;

import android.content.Context;

import ad.core.manager.AdInfo;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;

/**
 * {@link ad.view.NativeAdView} whose subclasses build their layout in initView and hand their binder in viewBinder.
 */
public abstract class NativeAdView extends ad.view.NativeAdView {
    public AdInfo adInfo;
    public ViewBinder.ViewBinderBuilder viewBinder;

    public NativeAdView(Context context, VideoAdItem adContent) {
        super(context, adContent);
    }

    public abstract void initView();

    @Override
    public void getLabel() {
        adInfo = tracker;
        initView();
        // slot takes whatever viewBinder holds after initView, and is null if initView never set
        // it.
        slot = viewBinder;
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
