/*
 * Base view for ad videos: subclasses supply the layout, the TextureVideoView and the background
 * image, and this class drives playback of the ad's local video. setAdInfo shows the local image,
 * wires the player's prepared, completion and error callbacks, and sets the path; once the player
 * is prepared, playback starts on its own. While the video plays, progressTask reports position
 * and duration to the listener about once a second on the main thread, and pause, end, error and
 * release each remove it.
 */
package media.player.core.base.view.video;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * 广告视频视图基类：子类给出布局中的视频面和背景图，基类播放广告的本地视频，
 * 并把准备/开始/进度/暂停/结束/出错回调给 OnVideoAdListener。
 */
public abstract class BaseVideoView extends FrameLayout {

    /**
     * 进度回调间隔（毫秒）
     */
    public static final long PROGRESS_INTERVAL_MS = 1000L;

    public interface OnVideoAdListener {
        void onVideoPrepared();

        void onVideoError();

        void onVideoBuffering();

        void onVideoProgress(int position, int duration);

        void onMuteChanged(boolean mute);

        void onHideMuteButton();

        void onVideoStart();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();
    }

    public BaseAdInfo adInfo;
    /**
     * Starts true, so a new video plays silent until setMute changes it; setAdInfo applies the
     * stored value to each new video.
     */
    public boolean muted = true;
    public int screenOrientation;
    public OnVideoAdListener onVideoAdListener;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Ends its own chain once the player is not playing, so after a pause startVideo must post it
     * again.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            TextureVideoView textureView = getTextureVideoView();
            if (textureView == null || !textureView.isPlaying()) {
                return;
            }
            if (onVideoAdListener != null) {
                onVideoAdListener.onVideoProgress(textureView.getCurrentPosition(), textureView.getDuration());
            }
            // Posts itself again, so a 10 s video gives about ten progress calls.
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public BaseVideoView(Context context) {
        super(context);
        // initViews runs from inside this constructor, before any subclass field initializers, but
        // after this class's own fields such as mainHandler are set.
        initViews(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 子类加载自己的布局
     */
    public abstract void initViews(Context context);

    public abstract TextureVideoView getTextureVideoView();

    public abstract ImageView getBackgroundImageView();

    /**
     * 静音切换（子类可附加回调）
     */
    public void onMuteChanged(boolean mute) {
        // Only updates the player; the listener's onMuteChanged is not called here.
        setMute(mute);
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setOnVideoAdListener(OnVideoAdListener listener) {
        this.onVideoAdListener = listener;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * 绑定广告：背景图用本地图片，视频用本地视频，准备好后开始播放
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        ImageView background = getBackgroundImageView();
        // The background is decoded on the calling thread from the ad's local image file, and only
        // when a path is set.
        if (background != null && !TextUtils.isEmpty(adInfo.getImgLocalPath())) {
            background.setImageBitmap(BitmapFactory.decodeFile(adInfo.getImgLocalPath()));
        }
        final TextureVideoView textureView = getTextureVideoView();
        // Without a video path, only the background is shown and no player listeners are attached.
        if (textureView == null || TextUtils.isEmpty(adInfo.getVideoLocalPath())) {
            return;
        }
        textureView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onVideoAdListener != null) {
                    onVideoAdListener.onVideoPrepared();
                }
                // A prepared video goes straight to playback, so no caller has to call startVideo
                // for the first play.
                startVideo();
            }
        });
        textureView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mainHandler.removeCallbacks(progressTask);
                if (onVideoAdListener != null) {
                    onVideoAdListener.onVideoEnd();
                }
            }
        });
        textureView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mainHandler.removeCallbacks(progressTask);
                if (onVideoAdListener != null) {
                    onVideoAdListener.onVideoError();
                }
                // Returning true reports the error to the player as handled.
                return true;
            }
        });
        textureView.setMute(muted);
        textureView.setVideoPath(adInfo.getVideoLocalPath());
    }

    public void startVideo() {
        TextureVideoView textureView = getTextureVideoView();
        if (textureView == null) {
            return;
        }
        textureView.start();
        if (onVideoAdListener != null) {
            onVideoAdListener.onVideoStart();
        }
        // Removing first keeps a single progress chain when startVideo is called again while it is
        // still ticking.
        mainHandler.removeCallbacks(progressTask);
        mainHandler.post(progressTask);
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        TextureVideoView textureView = getTextureVideoView();
        if (textureView != null) {
            textureView.setMute(mute);
        }
    }

    public void pauseVideo() {
        // Progress stops even when the player is not playing; onVideoPause fires only if it was.
        mainHandler.removeCallbacks(progressTask);
        TextureVideoView textureView = getTextureVideoView();
        if (textureView != null && textureView.isPlaying()) {
            textureView.pause();
            if (onVideoAdListener != null) {
                onVideoAdListener.onVideoPause();
            }
        }
    }

    public void releaseVideo() {
        // Stops progress reports before stopping playback; the player listeners stay attached.
        mainHandler.removeCallbacks(progressTask);
        TextureVideoView textureView = getTextureVideoView();
        if (textureView != null) {
            textureView.stopPlayback();
        }
    }
}
