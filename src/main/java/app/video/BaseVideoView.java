package app.video;

import android.content.Context;

/**
 * {@link media.player.core.base.view.video.BaseVideoView} under the name the splash template's video view extends,
 * whose hooks it overrides as inflateView / onMuteToggled / updateOrientation.
 */
public abstract class BaseVideoView extends media.player.core.base.view.video.BaseVideoView {

    public BaseVideoView(Context context) {
        super(context);
    }

    public abstract void inflateView(Context context);

    public void onMuteToggled(boolean mute) {
        super.onMuteChanged(mute);
    }

    public void updateOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);
    }

    @Override
    public final void initViews(Context context) {
        inflateView(context);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        onMuteToggled(mute);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        updateOrientation(screenOrientation);
    }
}
