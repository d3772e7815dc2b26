/*
 * Adds nothing to NativeBlankView: the constructor passes the context and item straight through.
 */
package ads.nativead.layout;

import android.content.Context;

import ads.video.view.VideoAdItem;

/**
 * 第二种打开方式的原生广告视图，与 {@link NativeBlankView} 同样布局
 */
public class NativeAdView2 extends NativeBlankView {

    public NativeAdView2(Context context, VideoAdItem item) {
        super(context, item);
    }
}
