/*
 * Renders a native ad as a sized card whose layout is one of seven templates chosen from the
 * tracker's template type. getLabel must run first: it picks the layout, records the screen size,
 * inflates the view tree, fills the texts and icon, registers view ids on a ViewBinder builder and
 * adds the tree to this view. getTags then reads width and margin parameters from the tracker,
 * sizes the card and its controls for the template, and writes the final geometry back to the
 * tracker. setImageViewParams or setMediaViewParams place the cover image or video over a shaded
 * background in mediaView, loadAd reveals coverImage, optionally after a delay, and tapping
 * coverImage calls release, which recycles backgroundBitmap.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.jh.gsdts.mig.R;
import com.fenronia.AspectRatioFrameLayout;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ad.view.NativeAdView;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;
import app.config.store.LogUtil;
import app.sdk.core.messaging.ScreenMetrics;
import image.cache.ImageCache.LoadListener;

public class ClickUtils extends NativeAdView {

  /**
   * Card width in pixels; getTags parses it from a tracker parameter, may shrink it to fit the
   * screen height, and writes the final value back.
   */
  public int viewWidth;

  /**
   * Card height in pixels; getTags starts it equal to viewWidth and changes it only for templates
   * 1 and 3.
   */
  public int viewHeight;

  public int topMargin;

  public int leftMargin;

  /**
   * Display size in pixels, read in getLabel; getTags clamps the card against these values, so
   * they are zero until getLabel has run.
   */
  public int screenWidth, screenHeight;

  /**
   * Bitmap owned by this view, either a copy made in setImageViewParams or one delivered by the
   * async load in fillBackground; release recycles it and sets it to null.
   */
  public Bitmap backgroundBitmap;

  public int layoutRes;

  public ViewGroup rootView;

  /**
   * Template index 0 to 6 after chooseLayoutByTemplate; getTags branches on it for all sizing.
   */
  public int templateType;

  /**
   * Found in the inflated layout and hidden in getLabel; loadAd makes it visible, and a tap on it
   * releases the ad.
   */
  public ImageView coverImage;

  public AspectRatioFrameLayout mediaView;

  public ImageView iconImage;

  public TextView descriptionText, titleText, ctaButton;

  public LinearLayout adLogoLayout;

  public ClickUtils(Context context, VideoAdItem tracking) {
    super(context, tracking);
  }

  @Override
  public String getImage() {
    return Base64DecryptUtils.decrypt(new byte[]{}, 122);
  }

  /**
   * The root gets a no-op listener, so it becomes clickable and taps that no child handles have no
   * effect. The coverImage listener assumes getLabel has already found that view, otherwise the
   * call throws a NullPointerException.
   */
  public final void bindClickListeners() {
    super.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });

    coverImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        release();
      }
    });

    if (ctaButton != null) {
      setDownloadListener(ctaButton);
    }
  }

  /**
   * After the parent's release, recycles backgroundBitmap only once: the isRecycled check skips a
   * bitmap recycled elsewhere, and nulling the field makes a second call a no-op.
   */
  @Override
  public void release() {
    LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 187),
        Base64DecryptUtils.decrypt(new byte[]{}, 58) + tracker.getAdName());
    super.release();
    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
      backgroundBitmap.recycle();
      backgroundBitmap = null;
    }
  }

  /**
   * Fills target with a background image plus a full-size shade drawn above it; children added
   * later, such as the cover image or video, sit on top because FrameLayout stacks children in the
   * order they are added. With a bitmap the image is shown at once, cropped to fill; without one,
   * the ad's image URL is loaded asynchronously, and an empty URL falls back to a solid color.
   */
  public final void fillBackground(final AspectRatioFrameLayout target, final Bitmap bitmap) {
    if (bitmap != null) {
      int bw = bitmap.getWidth();
      int bh = bitmap.getHeight();

      final ImageView imageView = createImageView(getContext(), bitmap);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      target.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

      ImageView shadeView = new ImageView(getContext());
      shadeView.setScaleType(ImageView.ScaleType.FIT_XY);
      shadeView.setImageResource(R.drawable.eek);
      target.addView(shadeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    } else {
      String imageURL = getImageUrl();
      if (!TextUtils.isEmpty(imageURL)) {
        // An empty image view is added now and filled when the load completes, so the shade and
        // any later children keep their stacking order.
        final ImageView imageView = createImageView(getContext(), null);
        FrameLayout.LayoutParams frameLayoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        target.addView(imageView, frameLayoutParams);

        ImageView shadeView = new ImageView(getContext());
        shadeView.setScaleType(ImageView.ScaleType.FIT_XY);
        shadeView.setImageResource(R.drawable.eek);
        target.addView(shadeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        loadImage(imageURL, new LoadListener() {
          @Override
          public void onBitmapLoaded(String url, Bitmap bitmap) {
            // A null tracker makes the callback return without touching the views.
            if (tracker == null) {
              LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 216),
                  Base64DecryptUtils.decrypt(new byte[]{}, 208));
              return;
            }
            if (bitmap != null) {
              LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 98),
                  HexDecryptUtils.decrypt(new byte[]{}, 54));
              // Storing the loaded bitmap in the field lets release recycle it later.
              backgroundBitmap = bitmap;
              imageView.setImageBitmap(backgroundBitmap);
            } else {
              LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 20),
                  HexDecryptUtils.decrypt(new byte[]{}, 165));
              // A successful callback with a null bitmap is handled the same way as a failure: a
              // solid background color.
              target.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
            }
          }

          @Override
          public void onLoadFailed(String url, String reason) {
            if (tracker == null) {
              LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 198),
                  HexDecryptUtils.decrypt(new byte[]{}, 57));
              return;
            }
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                Base64DecryptUtils.decrypt(new byte[]{}, 224) + reason);
            target.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 182)));
          }
        });
      } else {
        target.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 144)));
      }
    }

    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 77),
        HexDecryptUtils.decrypt(new byte[]{}, 114));
  }

  @Override
  public void getLabel() {
    // The layout must be chosen before inflation because layoutRes is read below;
    // chooseLayoutByTemplate also dereferences tracker, so tracker must be set first.
    chooseLayoutByTemplate();
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) getContext()
        .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 119));
    windowManager.getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;

    // Inflated with no parent, so the root's layout params come only from the explicit params
    // passed to addView at the end of this method.
    rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
    coverImage = rootView.findViewById(R.id.xwa);
    mediaView = rootView.findViewById(R.id.hdh);
    descriptionText = rootView.findViewById(R.id.ga8);
    ctaButton = rootView.findViewById(R.id.yqv);
    iconImage = rootView.findViewById(R.id.s4a);
    titleText = rootView.findViewById(R.id.jxt);
    adLogoLayout = rootView.findViewById(R.id.ssi);
    View closeInner = rootView.findViewById(R.id.d3g);

    // The builder is stored in slot before the texts are filled, because the text steps below
    // register the title, description and button ids on slot.
    ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(rootView);
    builder.setCtaId(R.id.hdh);
    builder.setIconId(R.id.ssi);
    slot = builder;

    if (iconImage != null) {
      builder.setBodyId(iconImage.getId());
    }
    // mediaView is used without a null check here and in getTags, so every template layout must
    // contain it.
    mediaView.setScreenOrientation(1);
    childViews.add(closeInner);
    childViews.add(mediaView);
    // 图标
    if (iconImage != null && !TextUtils.isEmpty(adContent.getTitle())) {
      // The icon is loaded from the URL that adContent.getTitle returns; on success the bitmap is
      // kept in image2, and a failed load leaves the icon blank.
      loadImage(adContent.getTitle(), new LoadListener() {
        @Override
        public void onBitmapLoaded(String s, Bitmap bitmap) {
          if (tracker == null) {
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                Base64DecryptUtils.decrypt(new byte[]{}, 149));
            return;
          }
          image2 = bitmap;
          iconImage.setImageBitmap(image2);
        }

        @Override
        public void onLoadFailed(String s, String s1) {
        }
      });
    }

    String adButtonText;
    String adTitle;
    String adDescription;

    // Each text falls back to a run-time decoded string when empty, except the title value, which
    // falls back to the empty string.
    if (!TextUtils.isEmpty(adContent.getButtonText())) {
      adButtonText = adContent.getButtonText();
    } else {
      adButtonText = HexDecryptUtils.decrypt(new byte[]{}, 219);
    }

    if (!TextUtils.isEmpty(adContent.getLabel())) {
      adTitle = adContent.getLabel();
    } else {
      adTitle = "";
    }

    if (!TextUtils.isEmpty(adContent.getBody())) {
      adDescription = adContent.getBody();
    } else {
      adDescription = Base64DecryptUtils.decrypt(new byte[]{}, 71);
    }

    if (titleText != null) {
      // The title view shows the button-text value, either the ad's button text or its fallback.
      titleText.setText(adButtonText);
      slot.setTitleId(titleText.getId());
    }

    // The description view shows the label when it is non-empty, otherwise the button-text value;
    // because that value always has a fallback, this block runs in practice whenever
    // descriptionText exists.
    if (!TextUtils.isEmpty(adTitle) || !TextUtils.isEmpty(adButtonText)) {
      if (!TextUtils.isEmpty(adTitle)) {
        adButtonText = adTitle;
      }
      if (descriptionText != null) {
        descriptionText.setVisibility(VISIBLE);
        descriptionText.setText(adButtonText);
        slot.setDescriptionId(descriptionText.getId());
      }
    }

    if (ctaButton != null) {
      childViews.add(ctaButton);
      ctaButton.setText(adDescription);
      slot.setButtonId(R.id.yqv);
    }

    // Hidden here so that loadAd alone controls when the cover becomes visible.
    coverImage.setVisibility(INVISIBLE);
    bindClickListeners();
    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    frameLayoutParams.gravity = Gravity.CENTER;
    addView(rootView, frameLayoutParams);
  }

  @Override
  public void loadAd(EmbeddedAdHost adInfo, String name) {
    super.loadAd(adInfo, name);
    // A positive timeout delays showing the cover; zero or a negative value shows it at once.
    final int delayShow = getTimeout(tracker);
    if (delayShow > 0) {
      // new Handler() binds to the calling thread's Looper, so loadAd must run on a thread that
      // has one, normally the main thread.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          coverImage.setVisibility(View.VISIBLE);
        }
      }, delayShow);
    } else {
      coverImage.setVisibility(VISIBLE);
    }
  }

  /**
   * Maps template types 0 to 6 to their layouts; any other value is reset to 0, so later code only
   * sees 0 to 6.
   */
  public final void chooseLayoutByTemplate() {
    templateType = tracker.getTemplateType();
    switch (templateType) {
      case 0:
        layoutRes = R.layout.jpt;
        break;
      case 1:
        layoutRes = R.layout.f64;
        break;
      case 2:
        layoutRes = R.layout.xr7;
        break;
      case 3:
        layoutRes = R.layout.mtc;
        break;
      case 4:
        layoutRes = R.layout.jev;
        break;
      case 5:
        layoutRes = R.layout.a56;
        break;
      case 6:
        layoutRes = R.layout.wr_;
        break;
      default:
        templateType = 0;
        layoutRes = R.layout.jpt;
        break;
    }
  }

  /**
   * Needs getLabel to have run, since it reads the screen size, rootView and the found child
   * views. Any exception, including a NumberFormatException from a missing or non-numeric
   * parameter, is reported to the tracker and makes the method return false.
   */
  @Override
  public boolean getTags() {
    try {
      LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 21),
          Base64DecryptUtils.decrypt(new byte[]{}, 33) + tracker.getAdName());
      viewWidth = Integer.parseInt(tracker.getParam(HexDecryptUtils.decrypt(new byte[]{}, 234)));
      leftMargin = Integer.parseInt(tracker.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 203)));
      topMargin = Integer.parseInt(tracker.getParam(HexDecryptUtils.decrypt(new byte[]{}, 98)));

      // Clamps the card to fit below the top margin and centers it horizontally. Example: screen
      // 1080x1920, width 1000, top 1000: 2000 > 1920, so the width becomes 920 and the left margin
      // becomes (1080 - 920) / 2 = 80.
      if (viewWidth + topMargin > screenHeight) {
        viewWidth = screenHeight - topMargin;
        leftMargin = (screenWidth - viewWidth) / 2;
      } else if (topMargin > screenHeight) {//顶部边距大于屏幕高度时也隐藏
        tracker.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 179),
            HexDecryptUtils.decrypt(new byte[]{}, 189), "", "");
        visible = false;
        return false;
      }

      // The card starts square; templates 1 and 3 change the height below.
      viewHeight = viewWidth;

      FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
      rootParams.topMargin = topMargin;
      rootParams.leftMargin = leftMargin;

      // Templates 4 to 6 size the call-to-action button from the card width. Example for template
      // 4 or 6 with width 700: button width 300, height 133, with integer division.
      if (templateType > 3 && templateType < 7) {
        int adButtonHeight;

        ViewGroup.LayoutParams adClickParams = ctaButton.getLayoutParams();
        int adButtonWidth = adClickParams.width;
        adButtonHeight = adClickParams.height;
        if (templateType == 4) {
          adButtonWidth = (viewWidth * 3 / 7);
          adButtonHeight = adButtonWidth * 4 / 9;
        } else if (templateType == 5) {
          adButtonHeight = (viewHeight / 6);
        } else if (templateType == 6) {
          try {
            // The cast holds only when mediaView's parent is a RelativeLayout; a failure is caught
            // and printed so the rest of the sizing still runs.
            RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
            mediaLayoutParams.topMargin = viewHeight / 20;
            mediaView.setLayoutParams(mediaLayoutParams);
          } catch (Exception e) {
            e.printStackTrace();
          }

          adButtonWidth = (viewWidth * 3 / 7);
          adButtonHeight = adButtonWidth * 4 / 9;
        }

        // The button height is only ever reduced here, never raised above the layout's own height.
        if (adClickParams.height > adButtonHeight) {
          adClickParams.height = adButtonHeight;
        }
        adClickParams.width = adButtonWidth;

        // Text size is two fifths of the button height, converted from pixels to sp. Example:
        // height 133 gives 53 px. The button's size is capped at 18 sp, the description uses the
        // uncapped value, and the title uses it plus 5.
        int fitSize = adClickParams.height * 2 / 5;
        float textSize = ScreenMetrics.pxToSp(getContext(), fitSize);
        //不能超过18sp啊
        ctaButton.setTextSize(textSize > 18 ? 18 : textSize);
        ctaButton.setLayoutParams(adClickParams);
        descriptionText.setTextSize(textSize);

        TextView adTitle = rootView.findViewById(R.id.jxt);
        if (adTitle != null) {
          adTitle.setTextSize(textSize + 5f);
        }
      } else {
        switch (templateType) {
          case 1:
            // Template 1 fills the parent (-1 is MATCH_PARENT) and ignores the requested margins;
            // the recorded geometry is set to the full screen so the values written back match.
            rootParams.width = -1;
            rootParams.height = -1;
            rootParams.topMargin = 0;
            rootParams.leftMargin = 0;

            viewWidth = screenWidth;
            viewHeight = screenHeight;
            leftMargin = 0;
            topMargin = 0;

            mediaView.setRatio(16f / 9f);
            break;
          case 2:
            break;
          case 3:
            // Template 3 uses a 4:3 card. Text sizes scale from a 720-pixel reference width, so at
            // width 720 the title is 40 px and the description 33 px.
            rootParams.height = rootParams.width * 3 / 4;
            viewHeight = viewWidth * 3 / 4;

            if (titleText != null) {
              titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * viewWidth / 720);
            }
            if (descriptionText != null) {
              descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * viewWidth / 720);
            }

            if (ctaButton != null) {
              ViewGroup.LayoutParams adClickParams = ctaButton.getLayoutParams();
              adClickParams.width = viewWidth / 2;
              // The button is half the card width, with height in the ratio 110:598 to the width.
              // Example: width 598 gives 299 x 110, and the text is four tenths of that height
              // converted to sp.
              adClickParams.height = viewWidth * 110 / 598;
              ctaButton.setTextSize(ScreenMetrics.pxToSp(getContext(), viewWidth * 110f / 598f) * 4 / 10);
              ctaButton.setLayoutParams(adClickParams);
            }

            ImageView animationBorder = rootView.findViewById(R.id.j0m);
            // The layout must contain this border view; Glide loads the drawable into it.
            Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(animationBorder);

            break;
          // After chooseLayoutByTemplate and the 4 to 6 branch, only template 0 reaches this
          // default. The icon is 54 px at width 720 (18 * 720 * 3 / 720).
          default:
            if (titleText != null) {
              titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * viewWidth / 720);
            }
            if (descriptionText != null) {
              descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * viewWidth / 720);
            }
            if (iconImage != null) {
              ViewGroup.LayoutParams iconParams = iconImage.getLayoutParams();
              iconParams.width = iconParams.height = 18 * viewWidth * 3 / 720;
              iconImage.setLayoutParams(iconParams);
            }
            if (ctaButton != null) {
              ViewGroup.LayoutParams adClickParams = ctaButton.getLayoutParams();
              adClickParams.width = viewWidth / 2;
              adClickParams.height = viewWidth * 110 / 598;
              ctaButton.setTextSize(ScreenMetrics.pxToSp(getContext(), viewWidth * 110f / 598f) * 4 / 10);
              ctaButton.setLayoutParams(adClickParams);
            }
            ImageView animationBorder2 = rootView.findViewById(R.id.j0m);
            Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(animationBorder2);
            break;
        }
      }

      // The final geometry, after any clamping or template override, is applied to this view and
      // written back to the tracker.
      setLayoutParams(rootParams);
      tracker.putParam(HexDecryptUtils.decrypt(new byte[]{}, 9), "" + viewWidth);
      tracker.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 28), "" + viewHeight);
      tracker.putParam(HexDecryptUtils.decrypt(new byte[]{}, 3), "" + leftMargin);
      tracker.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 170), "" + topMargin);
    } catch (Exception e) {
      tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 34),
          Base64DecryptUtils.decrypt(new byte[]{}, 179), "", "");
      LogUtil.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 80),
          HexDecryptUtils.decrypt(new byte[]{}, 18) + tracker.getAdName()
              + Base64DecryptUtils.decrypt(new byte[]{}, 231), e);
      return false;
    }

    return true;
  }

  @Override
  public void setImageViewParams(Bitmap bitmap) {
    final ImageView coverImage = new ImageView(getContext());
    coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    coverImage.setImageBitmap(bitmap);
    coverImage.setId(R.id.nq8);

    int coverLoadSuccWidth = bitmap.getWidth();
    int coverLoadSuccHeight = bitmap.getHeight();

    int coverParamWidth = FrameLayout.LayoutParams.MATCH_PARENT;
    int coverParamHeight = FrameLayout.LayoutParams.MATCH_PARENT;
    FrameLayout.LayoutParams lp;
    lp = new FrameLayout.LayoutParams(coverParamWidth, coverParamHeight);
    lp.gravity = Gravity.CENTER;

    if (coverLoadSuccWidth < 150 || coverLoadSuccHeight < 150) {
      coverParamWidth = coverLoadSuccWidth;
      coverParamHeight = coverLoadSuccHeight;
      lp.width = coverParamWidth;
      lp.height = coverParamHeight;
    }

    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 239),
        HexDecryptUtils.decrypt(new byte[]{}, 182) + templateType
            + HexDecryptUtils.decrypt(new byte[]{}, 92) + mediaView.getRatio());

    // A mutable RGB_565 copy is kept as the background so that release can recycle it without
    // touching the caller's bitmap. The background is added before the cover so the cover is drawn
    // above it.
    backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
    fillBackground(mediaView, backgroundBitmap);

    mediaView.addView(coverImage, lp);
    setGGLogo(adLogoLayout);
  }

  @Override
  public void setMediaViewParams(View video) {
    // The video fills the width, keeps its own height and is centered vertically over the
    // background built from adContent.getIcon().
    FrameLayout.LayoutParams videoparams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    videoparams.gravity = Gravity.CENTER;
    fillBackground(mediaView, adContent.getIcon());
    mediaView.addView(video, videoparams);
    setGGLogo(adLogoLayout);
  }

}
