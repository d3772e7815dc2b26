/*
 * Prepares a native ad for display and hands it to a host. setAdResources picks the content in
 * order: the item's media view, then an icon bitmap it already holds, then an image downloaded
 * from getImageUrl. Only one of these paths sets visible, and showAd does nothing until visible is
 * true. On the download path, the image callback renders and calls loadAd itself, since showAd may
 * already have run and returned early. Failures go to tracker.fail when the tracker status is not
 * -1, and to AdInfo.reportError otherwise.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.ui.toast.DensityUtils;
import image.cache.ImageCache;
import app.config.store.LogUtil;
import ads.video.view.AdItem;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;
import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ad.core.manager.EmbeddedAdHost;

import java.util.List;

/**
 * Relies on the inherited fields adContent, tracker, slot, visible and childViews. Subclasses
 * build their layout by overriding getLabel.
 */
public abstract class NativeAdView extends AbstractAdView {

    /**
     * Constructor chain that passes null attributes and a default style of 0.
     */
    public NativeAdView(Context context, VideoAdItem adContent) {
        this(context, null, adContent);
    }

    public NativeAdView(Context context, AttributeSet attrs, VideoAdItem adContent) {
        this(context, attrs, 0, adContent);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, VideoAdItem adContent) {
        super(context, attrs, defStyleAttr, adContent);

        // When getTags() is true, content is resolved during construction with a null host. A
        // later image callback then attaches through AdManager2 instead of a host.
        if (getTags()) {
            setAdResources(null);
        }
    }

    /**
     * 子类在 getLabel 中创建布局
     */
    @Override
    public void setupViews() {
        getLabel();
    }

    /**
     * Does nothing here, so a subclass that does not override it gets no layout from setupViews.
     */
    public void getLabel() {
    }

    /**
     * 将子视图绑定到传入的布局上，两步渲染各自捕获异常
     */
    @Override
    public void attachCallback(ViewBinder options) {
        // Each render step has its own try, so a failure in video rendering still lets the overlay
        // render. The cast needs the bound view's layout params to be FrameLayout.LayoutParams;
        // otherwise the exception is caught and logged.
        try {
            adContent.renderVideo(options, childViews, (FrameLayout.LayoutParams) options.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 91), e);
        }

        try {
            // The bound view must be a ViewGroup, or this step is logged and skipped.
            adContent.renderOverlay2((ViewGroup) options.getView(), childViews, options.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 215), e);
        }
    }

    /**
     * Returns the first non-empty tag URL, so the tags ["", "u1"] give "u1". If the list is null,
     * empty, or all blank, it falls back to the title. It returns null only when there is no ad
     * content.
     */
    public String getImageUrl() {
        if (adContent != null) {
            List<String> images = adContent.getTags();
            if (images != null && images.size() > 0) {
                for (String url : images) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    return url;
                }
            }

            return adContent.getTitle();
        }
        return null;
    }

    /**
     * A negative stored value becomes 1000, while 0 passes through unchanged. For example, -5
     * gives 1000 and 0 gives 0.
     */
    public int getTimeout(AdInfo info) {
        int timeout = info.getInt(HexDecryptUtils.decrypt(new byte[]{}, 248));
        if (timeout < 0) {
            return 1000;
        }

        return timeout;
    }

    /**
     * With no bitmap, a solid background colour stands in for the image. The tag lets the view be
     * found later.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(HexDecryptUtils.decrypt(new byte[]{}, 212));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 3)));
        }
        return imageView;
    }

    /**
     * Loading goes through the shared ImageCache instance, and the listener receives the bitmap or
     * the failure.
     */
    public void loadImage(String url, ImageCache.LoadListener listener) {
        ImageCache.obtainInstance().load2(getContext(), url, listener);
    }

    /**
     * The tracker is prepared and validated before its status is read. Status -1 reports a request
     * error; any other status compares a stored string case-insensitively and invalidates the
     * tracker on a mismatch.
     */
    @Override
    public void loadAd(EmbeddedAdHost host, String url) {
        if (tracker != null) {
            tracker.prepare();
            tracker.validate();
            if (tracker.getStatus() != -1) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 192).equalsIgnoreCase(tracker.getString(Base64DecryptUtils.decrypt(new byte[]{}, 152)))) {
                    tracker.invalidate();
                }
            } else {
                AdInfo.reportError(tracker.getString(HexDecryptUtils.decrypt(new byte[]{}, 168)), AdInfo.AdType.REQUEST_ERROR, tracker.getRequestId());
            }
        }
        // Attaches to the given host, or to the AdManager2 singleton when the host is null. Errors
        // are logged and never rethrown.
        try {
            if (host != null) {
                host.attachView(this, url);
            } else {
                AdManager2.getInstance3().addView(this, url);
            }
        } catch (Exception e) {
            LogUtil.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 91), e);
        }
    }

    /**
     * Only acts once setAdResources or the image callback has set visible.
     */
    @Override
    public void showAd(EmbeddedAdHost host) {
        if (visible) {
            if (slot != null) {
                attachCallback(slot.build());
            }
            loadAd(host, getImage());
        }
    }

    /**
     * 处理图片的显示内容
     */
    @Override
    public void setAdResources(EmbeddedAdHost host) {

        // Removing a media view from its old parent first avoids the error Android raises when a
        // view that already has a parent is added again.
        View mediaView = adContent.getView();
        // 注意：设置媒体内容和图片的LayoutParams
        if (mediaView != null) {

            // 处理view
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }

            this.visible = true;
            setMediaViewParams(mediaView);
        } else {
            // Computed up front but only used when there is no icon.
            String picUrl = getImageUrl();
            if (adContent.getIcon() != null) {
                this.visible = true;
                setImageViewParams(adContent.getIcon());
            } else {
                // 图片地址为空时，直接上报失败
                if (TextUtils.isEmpty(picUrl)) {
                    // Unlike the callbacks below, this path assumes tracker is non-null.
                    if (tracker.getStatus() != -1) {
                        tracker.fail(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 211), "", "");
                    } else {
                        AdInfo.reportError(tracker.getString(HexDecryptUtils.decrypt(new byte[]{}, 204)), AdInfo.AdType.LOAD_ERROR, tracker.getRequestId());
                    }
                    // Returning leaves visible false, so showAd stays a no-op for this ad.
                    return;
                }

                loadImage(picUrl, new ImageCache.LoadListener() {

                    @Override
                    public void onBitmapLoaded(String request, Bitmap bitmap) {
                        // The tracker can be cleared while the download is running; in that case
                        // the result is dropped and only logged.
                        if (tracker == null) {
                            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 213));
                            return;
                        }

                        if (bitmap == null) {
                            tracker.fail(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 88), "", "");
                            return;
                        }

                        // A recycled bitmap cannot be drawn, so it counts as a failure.
                        if (bitmap.isRecycled()) {
                            tracker.fail(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 168), "", "");
                            return;
                        }

                        // Storing the bitmap as the icon means a later setAdResources call takes
                        // the icon branch and skips the download.
                        adContent.setIcon(bitmap);
                        visible = true;
                        setImageViewParams(bitmap);
                        // The view is rendered and attached here because showAd may have found
                        // visible false before the image arrived.
                        if (slot != null) {
                            attachCallback(slot.build());
                        }
                        loadAd(host, getImage());
                    }

                    @Override
                    public void onLoadFailed(String request, String message) {
                        if (tracker == null) {
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 214));
                            return;
                        }

                        if (tracker.getStatus() != -1) {
                            tracker.fail(Base64DecryptUtils.decrypt(new byte[]{}, 201), message, "", "");
                        } else {
                            AdInfo.reportError(tracker.getString(HexDecryptUtils.decrypt(new byte[]{}, 135)), AdInfo.AdType.LOAD_ERROR, tracker.getRequestId());
                        }
                    }
                });
            }
        }
    }

    /**
     * Installs an anonymous AdItem.AdContainer that overrides nothing.
     */
    public void setDownloadListener(TextView textView) {
        adContent.setContainer(new AdItem.AdContainer() {
        });
    }

    public void setGGLogo(LinearLayout layout) {
        if (adContent == null) return;
        // The source label is added only when the action label is non-empty.
        if (!TextUtils.isEmpty(adContent.getActionLabel())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 24)));
            textView.setText(adContent.getActionLabel());
            textView.setPadding(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(adContent.getActionLabel());
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The defaults are 30 dp by 15 dp and are used with the bundled drawable.
        int height = DensityUtils.dpToPx(getContext(), 15);
        int width = DensityUtils.dpToPx(getContext(), 30);
        ImageView logo = new ImageView(getContext());
        if (adContent.getImage() != null) {
            // Scales the width to keep the bitmap's aspect ratio at a 15 dp height. For example, a
            // 200x100 bitmap at 3x density has a height of 45 px, so the width is 200*45/100 = 90
            // px.
            width = adContent.getImage().getWidth() * height / adContent.getImage().getHeight();
            logo.setImageBitmap(adContent.getImage());
        } else {
            logo.setImageResource(R.drawable.q6f);
        }
        logo.setId(R.id.pe7);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DensityUtils.dpToPx(getContext(), 15));
        // The 10 dp left margin separates the logo from the label before it.
        layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10);
        layout.addView(logo, layoutParams);
    }
}
