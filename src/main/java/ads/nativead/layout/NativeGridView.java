/*
 * Adds nothing to ClickUtils: the constructor passes the context and item straight through.
 */
package ads.nativead.layout;

import android.content.Context;

import ads.video.view.VideoAdItem;

/**
 * 宫格类原生广告视图：按模板排布的方形视图，即 {@link ClickUtils}
 */
public class NativeGridView extends ClickUtils {

    public NativeGridView(Context context, VideoAdItem item) {
        super(context, item);
    }
}
