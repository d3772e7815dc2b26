/*
 * Builds and runs a full-screen native splash ad. initViews inflates one of two layouts, fills the
 * title, description and call-to-action from the ad content, reads the host app's name, version
 * and icon, and creates a four-second countdown. loadAd starts that countdown. release, reached
 * from the skip label or when the countdown ends, cancels it before the base class tears down.
 * setImageViewParams and setMediaViewParams place either a static image or a media view inside
 * mediaLayout, with a logo container in the bottom-right corner. initViews has to run before
 * loadAd, or there is no timer to start.
 */
package ads.nativead.layout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;
import com.dranevia.button.RippleButton;
import com.fenronia.AspectRatioFrameLayout;

import app.config.model.SplashConfig;
import image.cache.ImageCache;
import app.config.store.LogUtil;
import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ads.video.view.VideoAdItem;
import ads.sdk.core.nativead.base.NativeAdView;
import ads.video.view.ViewBinder.ViewBinderBuilder;

public class NativeSplashView extends NativeAdView {
    /**
     * Skip label. The countdown writes the remaining seconds into it, and tapping it releases the
     * view.
     */
    public TextView skipView;
    public ViewGroup contentRoot;
    /**
     * Holds the ad creative. Its ratio and orientation are set here, and the image or media view
     * is added into it later.
     */
    public AspectRatioFrameLayout mediaLayout;
    /**
     * Created in code rather than inflated. It is added on top of the creative and handed to
     * setGGLogo.
     */
    public LinearLayout logoLayout;
    /**
     * Created in initViews, started in loadAd and cancelled in release. It stays null until
     * initViews runs.
     */
    public CountDownTimer countDownTimer;

    public NativeSplashView(Context context, VideoAdItem videoAdItem) {
        super(context, videoAdItem);
    }

    /**
     * Static accessors that let the anonymous listener and timer classes below read these fields.
     */
    public static AdInfo accessTracker(NativeSplashView nativeSplashView) {
        return nativeSplashView.tracker;
    }

    public static TextView accessSkipView(NativeSplashView nativeSplashView) {
        return nativeSplashView.skipView;
    }

    /**
     * The skip label ends the splash early through release. The CTA's inner button view is handed
     * to setDownloadListener.
     */
    private void setListener(RippleButton rippleButton) {
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.skipView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                NativeSplashView.this.release();
            }
        });
        setDownloadListener(rippleButton.getButtonView());
    }

    /**
     * With a bitmap, that bitmap is shown at once. Without one, the ad's image URL is fetched and
     * an empty image view is filled in later. Either way a stretched mask drawable is stacked
     * above the image. If there is no bitmap and the URL is empty, nothing is added.
     */
    public final void addCoverImage(AspectRatioFrameLayout aspectRatioFrameLayout, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ImageView bitmapView = createImageView(getContext(), bitmap);
            aspectRatioFrameLayout.addView(bitmapView, layoutParams);
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.native_image_mask);
            aspectRatioFrameLayout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ImageView urlImageView = createImageView(getContext(), null);
                aspectRatioFrameLayout.addView(urlImageView, layoutParams);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.native_image_mask);
                aspectRatioFrameLayout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The load is asynchronous, so the placeholder and mask are already in place. The
                // bitmap is applied only if the tracker still exists and the result is non-null.
                loadImage(imageUrl, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (NativeSplashView.accessTracker(NativeSplashView.this) == null) {
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[0], 214), Base64DecryptUtils.decrypt(new byte[0], 224));
                        } else if (bitmap == null) {
                            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 168), Base64DecryptUtils.decrypt(new byte[0], 110));
                        } else {
                            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 84), Base64DecryptUtils.decrypt(new byte[0], 212));
                            urlImageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 162), Base64DecryptUtils.decrypt(new byte[0], 207) + error);
                    }
                });
            }
        }
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[0], 200), HexDecryptUtils.decrypt(new byte[0], 95));
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[0], 172);
    }

    @Override
    public void release() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.release();
    }

    @Override
    public void initViews() {
        // A click count of zero picks the landscape layout and orientation 0. Any other value
        // picks the portrait layout and orientation 1.
        int clickCount = SplashConfig.getInstance().getClickCount();
        if (clickCount == 0) {
            this.contentRoot = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_native_landscape, null);
        } else {
            this.contentRoot = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_native_portrait, null);
        }
        TextView titleView = (TextView) this.contentRoot.findViewById(R.id.native_title);
        this.skipView = (TextView) this.contentRoot.findViewById(R.id.native_skip);
        this.mediaLayout = (AspectRatioFrameLayout) this.contentRoot.findViewById(R.id.native_media_container);
        TextView descView = (TextView) this.contentRoot.findViewById(R.id.native_desc);
        RippleButton rippleButton = (RippleButton) this.contentRoot.findViewById(R.id.native_cta_button);
        // The inner button is given its own id so the view binder below can refer to it.
        rippleButton.getButtonView().setId(R.id.native_cta);
        this.logoLayout = new LinearLayout(getContext());
        this.logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.logoLayout.setId(R.id.native_logo_container);
        ViewBinderBuilder viewBinderBuilder = new ViewBinderBuilder(this.contentRoot);
        viewBinderBuilder.setAdChoiceId(R.id.native_cta);
        viewBinderBuilder.setTitleId(R.id.native_title);
        viewBinderBuilder.setMediaId(R.id.native_desc);
        viewBinderBuilder.setCtaId(R.id.native_media_container);
        viewBinderBuilder.setIconId(R.id.native_logo_container);
        this.slot = viewBinderBuilder;
        if (clickCount == 0) {
            this.mediaLayout.setScreenOrientation(0);
        } else {
            this.mediaLayout.setScreenOrientation(1);
        }
        // Counts the skip label down and closes the splash when time runs out
        this.countDownTimer = new CountDownTimer(4000, 100) {
            public void onFinish() {
                NativeSplashView.this.release();
            }

            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                if (NativeSplashView.accessSkipView(NativeSplashView.this) != null && secondsLeft < 4) {
                    NativeSplashView.accessSkipView(NativeSplashView.this).setVisibility(View.VISIBLE);
                    NativeSplashView.accessSkipView(NativeSplashView.this).setText(HexDecryptUtils.decrypt(new byte[0], 166) + (secondsLeft + 1) + Base64DecryptUtils.decrypt(new byte[0], 15));
                }
            }
        };
        View contentView = this.contentRoot.findViewById(R.id.native_content);
        // -1 is opaque white (0xFFFFFFFF). The cast below only works because the content view's
        // parent in the layout is a FrameLayout.
        contentView.setBackgroundColor(-1);
        contentView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, 0);
        contentView.setLayoutParams(marginLayoutParams);
        // The content view joins childViews even when there is no ad content, because it is added
        // before the null check.
        this.childViews.add(contentView);
        // Without ad content the method stops here. The inflated layout is never attached to this
        // view and no listeners are set.
        if (this.mAdContent == null) {
            return;
        }
        if (rippleButton != null) {
            rippleButton.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 118)));
            rippleButton.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 53)));
        }
        // An empty description becomes "". An empty title or call-to-action falls back to a
        // built-in string.
        String description = !TextUtils.isEmpty(this.mAdContent.getDescription()) ? this.mAdContent.getDescription() : "";
        String title = !TextUtils.isEmpty(this.mAdContent.getTitle()) ? this.mAdContent.getTitle() : Base64DecryptUtils.decrypt(new byte[0], 154);
        String ctaText = !TextUtils.isEmpty(this.mAdContent.getCallToAction()) ? this.mAdContent.getCallToAction() : Base64DecryptUtils.decrypt(new byte[0], 63);
        if (!(titleView == null || TextUtils.isEmpty(title))) {
            titleView.setText(title);
        }
        // If only the title is present, the description view repeats the title, so the description
        // slot is filled whenever either text exists.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(description)) {
                description = title;
            }
            descView.setVisibility(View.VISIBLE);
            descView.setText(description);
        }
        this.childViews.add(this.mediaLayout);
        this.childViews.add(rippleButton);
        rippleButton.getButtonView().setText(ctaText);
        showAppInfo();
        setListener(rippleButton);
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 120), HexDecryptUtils.decrypt(new byte[0], 149));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The inflated tree is attached as the last step, once all texts, listeners and app info
        // are in place.
        addView(this.contentRoot, layoutParams);
    }

    /**
     * Reads the host app's own package entry for its label, version name and icon. If the package
     * lookup fails, the stack trace is printed and the views keep their layout defaults.
     */
    public final void showAppInfo() {
        TextView appNameView = (TextView) this.contentRoot.findViewById(R.id.app_name);
        TextView appVersionView = (TextView) this.contentRoot.findViewById(R.id.app_version);
        ImageView appIconView = (ImageView) this.contentRoot.findViewById(R.id.app_icon);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            appNameView.setText(getContext().getResources().getString(packageInfo.applicationInfo.labelRes));
            appVersionView.setText(packageInfo.versionName);
            appIconView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd(EmbeddedAdHost embeddedAdHost, String str) {
        super.loadAd(embeddedAdHost, str);
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public boolean getTags() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 17;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A missing bitmap counts as a load failure. The failure goes through the tracker's
        // callback when its callback index is not -1, and otherwise is reported as a splash event
        // for this ad id. The view is then marked not visible.
        if (bitmap == null) {
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 108), HexDecryptUtils.decrypt(new byte[0], 61));
            if (this.tracker.getCallbackIndex() != -1) {
                this.tracker.notifyLoadFailed(Base64DecryptUtils.decrypt(new byte[0], 99), "");
            } else {
                AdInfo.report(this.tracker.buildEvent(Base64DecryptUtils.decrypt(new byte[0], 252)), AdInfo.AdType.SPLASH, this.tracker.getAdId());
            }
            this.visible = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.native_image);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 17;
        // Images smaller than 150 px on either side keep their natural size instead of being
        // stretched. For example, a 120x200 bitmap gets 120x200 params, centred.
        if (((float) width) < 150.0f || ((float) height) < 150.0f) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Only landscape bitmaps change the container ratio. For example, 1200x628 gives about
        // 1.91. Square or portrait bitmaps leave the ratio unchanged.
        if (width > height) {
            this.mediaLayout.setRatio((((float) width) * 1.0f) / ((float) height));
        }
        this.mediaLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 85 is Gravity.BOTTOM | Gravity.RIGHT, pinning the logo container to the lower-right
        // corner above the image.
        logoParams.gravity = 85;
        this.mediaLayout.addView(this.logoLayout, logoParams);
        setGGLogo(this.logoLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        float ratio = 4.0f / 3.0f;
        this.mediaLayout.setRatio(ratio);
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[0], 3), HexDecryptUtils.decrypt(new byte[0], 185) + ratio);
        // The add order sets the stacking: the cover image and mask from the URL come first, then
        // the media view over them, then the logo container on top.
        addCoverImage(this.mediaLayout, null);
        this.mediaLayout.addView(view, layoutParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = 85;
        this.mediaLayout.addView(this.logoLayout, logoParams);
        setGGLogo(this.logoLayout);
    }
}
