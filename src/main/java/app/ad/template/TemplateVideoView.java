/*
 * Hosts an ad video inside a template. inflateView loads a layout and binds a texture view for
 * playback and an image view for the background, tagging each with its own click area type. The
 * base class reaches these views through the two getters. A mute change is applied through setMute
 * and then passed to an optional listener. An orientation change resizes the background image so
 * it fills the height in landscape and the width otherwise.
 */
package app.ad.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.video.BaseVideoView;
import sdk.touch.ClickHelper;
import ad.interstitial.view.ResourceIds;
import sdk.util.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {

    public View rootView;
    public TextureVideoView videoTexture;
    public ImageView backgroundImage;
    /**
     * Optional; while null, mute changes are applied without notifying anyone.
     */
    public TemplateVideoListener videoListener;

    public interface TemplateVideoListener {
        void onMuteChanged(boolean mute);
    }

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoTexture;
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImage;
    }

    @Override
    public void inflateView(Context context) {
        // Children are inflated into this view, and the two views are then looked up inside the
        // inflated root.
        rootView = ViewUtils.inflate(context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 100)), this);
        videoTexture = (TextureVideoView) ViewUtils.findView(rootView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 202)), ClickAreaType.TYPE_VIDEO);
        backgroundImage = (ImageView) ViewUtils.findView(rootView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 65)), ClickAreaType.TYPE_PICTURE);
        ClickHelper.setClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });
    }

    @Override
    public void onMuteToggled(boolean mute) {
        // Mute is applied before notifying, so the listener sees the view already in its new
        // state.
        setMute(mute);
        if (videoListener != null) {
            videoListener.onMuteChanged(mute);
        }
    }

    public void setTemplateVideoListener(TemplateVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void updateOrientation(int screenOrientation) {
        super.updateOrientation(screenOrientation);

        // Requires inflateView to have bound backgroundImage, and the cast requires its layout
        // params to be FrameLayout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Landscape gives full height with content width; any other value, including undefined,
        // gives full width with content height.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImage.setLayoutParams(lp);
    }
}
