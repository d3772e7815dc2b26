/*
 * Builds and sizes a banner-style ad view from the parameters of a VideoAdItem. getLabel must run
 * first. It records the ad type, builds the view tree (a bare white frame for one type, an
 * inflated layout for the rest), wires the close, skip and info controls, and attaches the tree
 * centered. getTags then derives layout params from the item's size and margin parameters, the
 * screen size, the lowercased screen style and that ad type. In one branch it writes the adjusted
 * geometry back into the item. Image or media content is later added into mediaView, and the
 * close, skip and close-icon controls all end in release().
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;
import com.fenronia.AspectRatioFrameLayout;

import ad.core.manager.AdManager2;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder.ViewBinderBuilder;
import adsdk.core.ad.render.view.BaseAdView;
import app.report.ViewWidthHelper;
import app.config.model.SplashConfig;
import app.reporting.SdkController;
import app.config.store.DeviceUtils;
import app.config.store.IntPair;
import app.config.store.LogUtil;
import app.ui.toast.DensityUtils;
import app.ui.toast.ViewUtils;

public class BannerAdView extends BaseAdView {

	/**
	 * Tag passed to every log call made by this view and returned by getLogTag.
	 */
	public String logTag = Base64DecryptUtils.decrypt(new byte[]{},89);
	public ViewGroup rootView;
	/**
	 * Set from the item in getLabel and read by getTags and onClick to pick a branch; the default
	 * branch of getTags overwrites it.
	 */
	public String currentAdType;
	public RelativeLayout contentLayout;
	//自渲染部分
	public AspectRatioFrameLayout mediaView;
	/**
	 * These controls are assigned only when getLabel inflates the layout; in the bare-frame branch
	 * they keep their previous value, null on a fresh view.
	 */
	public ImageView closeButton;
	public ImageView skipButton;
	public ImageView infoButton;
	public ImageView lowerIconView;
	public ImageView closeIconView;

	public BannerAdView(Context context, VideoAdItem serviceInfo) {
		super(context, serviceInfo);
	}

	@Override
	public String getImage() {
		// Reads the ad type from the item, not currentAdType, so the overwrite in getTags does not
		// change what this returns.
		return this.serviceInfo.getAdType();
	}

	@Override
	public boolean getTags() {
		// getFirst() is used as the horizontal extent and getSecond() as the vertical one
		// throughout this method.
		IntPair screenSize = DeviceUtils.getScreenSize(AdManager2.getInstance3().getApplication());
		// Any parse failure or null dereference below lands in the catch, which reports an error
		// and returns false without applying layout params.
		try {
			// A missing or non-numeric parameter makes Integer.parseInt throw
			// NumberFormatException, which ends the method through the catch.
			int showViewWidth = Integer.parseInt(this.serviceInfo.getParam(HexDecryptUtils.decrypt(new byte[]{},248)));
			int showViewHeight = Integer.parseInt(this.serviceInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{},68)));
			int marginLeft = Integer.parseInt(this.serviceInfo.getParam(HexDecryptUtils.decrypt(new byte[]{},108)));
			int marginTop = Integer.parseInt(this.serviceInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{},38)));
			FrameLayout.LayoutParams params = null;
			// Two show types get a wrap-content width; every other show type starts full width.
			if(!this.serviceInfo.getShowType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},154)) &&
			   !this.serviceInfo.getShowType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},182))){
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			}
			else{
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			}
			LogUtil.logVerbose(this.logTag, Base64DecryptUtils.decrypt(new byte[]{},220) + this.serviceInfo.getPlacementId());
			// Lowercased so the style checks below match regardless of case; stays empty when the
			// item has no style.
			String screenStyle = "";
			if (!TextUtils.isEmpty(this.serviceInfo.getScreenStyle())) {
				screenStyle = this.serviceInfo.getScreenStyle().toLowerCase();
			}
			// Null if getLabel has not run yet, in which case hashCode() throws and the catch
			// returns false.
			String adType = this.currentAdType;
			// 根据不同的自渲染广告类型，需要进行不同的处理
			char c = 65535;
			switch (adType.hashCode()) {
				case -1396342996:
					if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},218))) {
						c = 1;
					}
					break;
				case -985760068:
					if (adType.equals(HexDecryptUtils.decrypt(new byte[]{},165))) {
						c = 0;
					}
					break;
				default:
					break;
			}
			switch (c) {
				case 0:
					int pXPadding = DensityUtils.dpToPx(getContext(), 10.0F);
					LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},40), Base64DecryptUtils.decrypt(new byte[]{},43) + this.serviceInfo.getShowType());
					// Unless the show type matches one of two values, the view gets a solid
					// background and fills its parent's height; otherwise it wraps and centers.
					if (!this.serviceInfo.getShowType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},55)) &&
						!this.serviceInfo.getShowType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},136))) {
						this.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},154)));
						params.height = FrameLayout.LayoutParams.MATCH_PARENT;
					} else {
						params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						params.gravity = Gravity.CENTER;
					}
					if (TextUtils.equals(screenStyle, HexDecryptUtils.decrypt(new byte[]{},178))) {
						ViewGroup.LayoutParams contentParams = this.contentLayout.getLayoutParams();
						// Makes the content square at screen width, e.g. a 1080 px wide screen
						// gives 1080 x 1080.
						contentParams.height = contentParams.width = screenSize.getFirst();
						this.contentLayout.setLayoutParams(contentParams);
					}
					String webFormat = this.serviceInfo.getWebFormat();
					int orientation = SdkController.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
					// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. On a 2400 px wide
					// screen this gives a width of 1800 and a height of 1800 * 3 / 4 = 1350.
					if (TextUtils.equals(screenStyle, HexDecryptUtils.decrypt(new byte[]{},222)) && webFormat.contains(Base64DecryptUtils.decrypt(new byte[]{},8)) && orientation == 2) {
						ViewGroup.LayoutParams layoutParams = this.contentLayout.getLayoutParams();
						layoutParams.width = screenSize.getFirst() * 3 / 4;
						layoutParams.height = layoutParams.width * 3 / 4;
						this.contentLayout.setLayoutParams(layoutParams);
					}
					// These three styles get the 10 dp padded frame. They show the skip button
					// when the splash config asks for one, and otherwise tv1 plus the close
					// button.
					if (TextUtils.equals(screenStyle, HexDecryptUtils.decrypt(new byte[]{},153)) ||
						TextUtils.equals(screenStyle, Base64DecryptUtils.decrypt(new byte[]{},113)) ||
						TextUtils.equals(screenStyle, HexDecryptUtils.decrypt(new byte[]{},191))     ) {
						this.contentLayout.setPadding(pXPadding, pXPadding, pXPadding, pXPadding);
						this.contentLayout.setBackgroundResource(R.drawable.ad_frame_background);
						if(SplashConfig.getInstance().hasSkipButton()){
							this.skipButton.setVisibility(View.VISIBLE);
						}
						else{
							this.rootView.findViewById(R.id.tv1).setVisibility(View.VISIBLE);
							this.closeButton.setVisibility(View.VISIBLE);
						}
					}
					if(TextUtils.equals(screenStyle, HexDecryptUtils.decrypt(new byte[]{},123))){
						// A value of 0 or less leaves the icons hidden. Otherwise it is clamped to
						// 10..20 and used as a dp size: 35 becomes 20, 4 becomes 10, 15 stays 15.
						int marginRight = this.serviceInfo.getIntParam(HexDecryptUtils.decrypt(new byte[]{},179));
						LogUtil.logMessage(this.logTag, HexDecryptUtils.decrypt(new byte[]{},205) + marginRight);
						if(marginRight > 0){
							this.infoButton.setVisibility(View.VISIBLE);
							this.lowerIconView.setVisibility(View.VISIBLE);
							this.closeIconView.setVisibility(View.VISIBLE);
							if(marginRight >= 20){
								marginRight = 20;
							}
							else if(marginRight < 10){
								marginRight = 10;
							}
							setMiColseClick(marginRight);
						}
					}
					break;
				case 1:
					// Discards the params built above and uses full width, wrap height and
					// centering.
					params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
					break;
				default:
					 // The default branch rewrites currentAdType, so a later onClick compares
					 // against this value.
					 this.currentAdType = Base64DecryptUtils.decrypt(new byte[]{},218);
					// When the box would run past the bottom, the width is taken from the space
					// below marginTop and the box is recentred. A 1080 x 1920 screen with
					// marginTop 1200 and height 900 gives width 720 and marginLeft 180.
					if ((marginTop + showViewHeight) > screenSize.getSecond()) {
						showViewWidth = screenSize.getSecond() - marginTop;
						marginLeft = (screenSize.getFirst() - showViewWidth) / 2;
					}
					else if (marginTop > screenSize.getSecond()) {
						// Nothing has been applied to this view yet, so returning here leaves its
						// layout untouched.
						this.serviceInfo.reportError(HexDecryptUtils.decrypt(new byte[]{},113), Base64DecryptUtils.decrypt(new byte[]{},86), "", "");
						return false;
					}
					// This style has a 240 dp minimum and is forced square when below it.
					if(TextUtils.equals(screenStyle, Base64DecryptUtils.decrypt(new byte[]{},85)) &&
					   showViewWidth < DensityUtils.dpToPx(SdkController.getInstance().getAppContext(), 240.0F)){
						showViewWidth = DensityUtils.dpToPx(SdkController.getInstance().getAppContext(), 240.0F);
						showViewHeight = showViewWidth;
					}
					params.width = showViewWidth;
					params.height = showViewHeight;
					params.topMargin = marginTop;
					params.leftMargin = marginLeft;
					if(TextUtils.equals(screenStyle, Base64DecryptUtils.decrypt(new byte[]{},237))){
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
						// The root height is 90% of the width, e.g. 800 gives 720, and the outer
						// params take the same height.
						layoutParams.height = (int) (showViewWidth * 0.9);
						this.rootView.setLayoutParams(layoutParams);
						params.height = layoutParams.height;
					}
					// Writes the adjusted geometry back so later readers of the item see the
					// values actually used.
					this.serviceInfo.putParam(HexDecryptUtils.decrypt(new byte[]{},41), showViewWidth + "");
					this.serviceInfo.putParam(HexDecryptUtils.decrypt(new byte[]{},116), showViewHeight + "");
					this.serviceInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{},224), marginLeft + "");
					this.serviceInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{},66), marginTop + "");
					if (TextUtils.equals(screenStyle, HexDecryptUtils.decrypt(new byte[]{},57)) ||
						TextUtils.equals(screenStyle, HexDecryptUtils.decrypt(new byte[]{},164))){
						// These styles get a thinner 5 dp framed border and always show the skip
						// button.
						int borderPadding = DensityUtils.dpToPx(getContext(), 5.0F);
						this.contentLayout.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
						this.contentLayout.setBackgroundResource(R.drawable.ad_frame_background);
						this.skipButton.setVisibility(View.VISIBLE);
					}
					ViewGroup.LayoutParams layoutParams = this.mediaView.getLayoutParams();
					// On non-tablets the media view also gets ratio 1.0 and orientation 0; tablets
					// only switch it to full width.
					if (!ViewUtils.isTablet(SdkController.getInstance().getCurrentActivity())) {
						layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						this.mediaView.setRatio(1.0F);
						this.mediaView.setScreenOrientation(0);
					}
					else{
						layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					}
					this.mediaView.setLayoutParams(layoutParams);
					break;
			}
			// Every branch that reaches here replaces this view's layout params; only the early
			// return and the catch skip it.
			this.setLayoutParams(params);
			return true;
		}
		catch (Exception e) {
			this.serviceInfo.reportError(HexDecryptUtils.decrypt(new byte[]{},86), Base64DecryptUtils.decrypt(new byte[]{},117), "", "");
			LogUtil.logThrowable(this.logTag, HexDecryptUtils.decrypt(new byte[]{},36) + this.serviceInfo.getPlacementId() + HexDecryptUtils.decrypt(new byte[]{},83), e);
		}
		return false;
	}

	@Override
	public void getLabel() {
		FrameLayout.LayoutParams contentParams;
		// Captured here because getTags and onClick branch on it.
		this.currentAdType = this.serviceInfo.getAdType();
		if (TextUtils.equals(this.currentAdType, Base64DecryptUtils.decrypt(new byte[]{},180))) {
			// This type gets only a white frame holding the media container; contentLayout is not
			// assigned in this branch.
			this.rootView = new FrameLayout(getContext());
			this.rootView.setBackgroundColor(Color.WHITE);
			this.mediaView = new AspectRatioFrameLayout(getContext());
			this.rootView.addView(mediaView);
			contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		else {
			// Views are looked up by id before bindClickListeners runs, because it checks each
			// field for null.
			this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.banner_native_ad,null);
			this.contentLayout = this.rootView.findViewById(R.id.content_layout);
			this.mediaView = this.rootView.findViewById(R.id.media_view);
			this.closeButton = this.rootView.findViewById(R.id.close_button);
			this.skipButton = this.rootView.findViewById(R.id.skip_button);
			this.infoButton = this.rootView.findViewById(R.id.info_button);
			this.lowerIconView = this.rootView.findViewById(R.id.lower_icon);
			this.closeIconView = this.rootView.findViewById(R.id.close_icon);
            contentParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		// The binder marks the media view as the call-to-action and is stored in slot.
		ViewBinderBuilder builder = new ViewBinderBuilder(this.rootView);
        builder.setCtaId(R.id.media_view);
		this.slot = builder;
		this.bindClickListeners();
		// contentLayout is added even when the bare-frame branch left it unassigned.
		this.childViews.add(this.contentLayout);
		this.childViews.add(this.mediaView);
		contentParams.gravity = Gravity.CENTER;
		this.addView(this.rootView,contentParams);
	}


    public static String getLogTag(BannerAdView bannerAdView)
    {
        return bannerAdView.logTag;
    }

	/**
	 * The close button, the skip button and the close icon all call release(). The info button
	 * only logs, and its touch handler returns true.
	 */
	public final void bindClickListeners() {
		if (this.closeButton != null) {
			this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View closeButtonView) {
                    BannerAdView.this.release();
                }
            });
		}
		if (this.skipButton != null) {
			this.skipButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View skipButtonView) {
                    BannerAdView.this.release();
                }
            });
		}
		if (this.infoButton != null) {
			this.infoButton.setOnTouchListener(new View.OnTouchListener() {
                // Returning true consumes every touch on the info button, so it never produces a
                // click.
                public boolean onTouch(View infoButtonView, MotionEvent infoButtonEvent) {
                    LogUtil.logMessage(BannerAdView.this.logTag, Base64DecryptUtils.decrypt(new byte[]{},11));
                    return true;
                }
            });
		}
		if (this.closeIconView != null) {
			this.closeIconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View closeIconViews) {

                    LogUtil.logMessage(BannerAdView.this.logTag, HexDecryptUtils.decrypt(new byte[]{},42));
                    BannerAdView.this.release();
                }
            });
		}
		// consume clicks on the container itself
		this.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
	}

	@Override
	public void onClick() {
		// Uses the same lowercasing as getTags so the style comparison matches.
		String screenStyle = "";
		if (!TextUtils.isEmpty(this.serviceInfo.getScreenStyle())) {
			screenStyle = this.serviceInfo.getScreenStyle().toLowerCase();
		}
		// Only one style combined with the ad type set by getTags enlarges the close icon to 20
		// dp.
		if (TextUtils.equals(screenStyle, Base64DecryptUtils.decrypt(new byte[]{},0)) &&
            Base64DecryptUtils.decrypt(new byte[]{},225).equals(this.currentAdType)){
			LogUtil.logMessage(this.logTag, Base64DecryptUtils.decrypt(new byte[]{},250));
			setMiColseClick(20.0F);
		}
	}

	private void setMiColseClick(float size){
		if (size <= 10.0F){
			// At sizes of 10 or less, the params are copied into new RelativeLayout params with a
			// 22 px top and left margin.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.closeIconView.getLayoutParams());
			layoutParams.setMargins(22, 22, 0, 0);
			this.closeIconView.setLayoutParams(layoutParams);
		}
		// The size is in dp. At density 3, size 20 gives 60 px for both width and height.
		this.closeIconView.getLayoutParams().width = DensityUtils.dpToPx(SdkController.getInstance().getApplication(), size);
		this.closeIconView.getLayoutParams().height = DensityUtils.dpToPx(SdkController.getInstance().getApplication(), size);
		// The params are changed in place, so requestLayout is needed for the new size to take
		// effect.
		this.closeIconView.requestLayout();
	}

	@Override
	public void setImageViewParams(Bitmap adBitmap) {
		// The bitmap goes into a new FIT_CENTER image view, full width and centered, inside
		// mediaView.
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(adBitmap);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
		this.mediaView.addView(imageView,layoutParams);
	}

	@Override
	public void setMediaViewParams(View view) {
		// The supplied view is centered at wrap size in mediaView, then handed to
		// ViewWidthHelper.observeWidth.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		this.mediaView.addView(view, layoutParams);
		ViewWidthHelper.observeWidth(view);
	}
}
