package app.player;

import android.content.Context;

/**
 * {@link media.player.core.base.view.video.BaseVideoView} under the name the interstitial template's video view extends;
 * its hooks keep their names here.
 */
public abstract class BaseVideoView extends media.player.core.base.view.video.BaseVideoView {

    public BaseVideoView(Context context) {
        super(context);
    }
}
