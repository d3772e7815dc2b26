/*
 * Builds a native ad view whose layout comes from a JSON config. getLabel creates a container
 * holding a media frame, a background view and a title text view, and stores a ViewBinderBuilder
 * with their ids in slot. getTags reads the config from adContent, derives one rectangle per child
 * from four integer fields per object (two give an origin, two are extents added to it), sizes
 * this view to the union of those rectangles and places each child relative to the union's corner.
 * The media frame later receives a bitmap or media view through setImageViewParams or
 * setMediaViewParams. getTags and both setters use fields created in getLabel, so getLabel must
 * run first.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.config.store.LogUtil;

import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder.ViewBinderBuilder;
import ad.view.NativeAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdJsonView extends NativeAdView {

    public FrameLayout container;
    public FrameLayout mediaContainer;

    public NativeAdJsonView(Context context, VideoAdItem item) {
        super(context, item);
        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{},155), HexDecryptUtils.decrypt(new byte[]{},185) + item);
    }

    @Override
    public String getImage() {
        return HexDecryptUtils.decrypt(new byte[]{},109);
    }

    public TextView titleView;
    public View backgroundView;
    public LinearLayout logoLayout;

    @Override
    public void getLabel() {
        // All views are created fresh on each call, so a second call would add a second container
        // to this view.
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        container = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws later children on top, so this order puts the title above the
        // background and the media frame at the bottom; logoLayout is not attached here but inside
        // the media frame by getTags.
        container.addView(mediaContainer);
        container.addView(backgroundView);
        container.addView(titleView);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mediaContainer.setId(R.id.hdh);
        backgroundView.setId(R.id.d3g);
        titleView.setId(R.id.yqv);
        // Both start transparent (color 0) and stay invisible unless the config supplies a usable
        // color.
        backgroundView.setBackgroundColor(0);
        titleView.setBackgroundColor(0);
        logoLayout.setId(R.id.ssi);
        // The builder wraps the container and binds the title id as the ad choice, the media frame
        // id as the call to action and the logo layout id as the icon.
        ViewBinderBuilder builder = new ViewBinderBuilder(container);
        builder.setAdChoiceId(R.id.yqv);
        builder.setCtaId(R.id.hdh);
        builder.setIconId(R.id.ssi);
        slot = builder;
    }

    @Override
    public boolean getTags() {
        try {
            // Everything that reads the config sits in one try block: a JSON parse error or a
            // color string Color.parseColor rejects ends the layout work early, but the code after
            // the catch still attaches the logo and registers the children, so getTags returns
            // true either way.
            String result = adContent.getConfig(HexDecryptUtils.decrypt(new byte[]{},166));
            JSONObject jsonObject = new JSONObject(result);
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{},11), HexDecryptUtils.decrypt(new byte[]{},175) + result);
            JSONObject image = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{},232));
            JSONArray textArray = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{},200));
            // Layout is applied only when the image object exists and the text array is non-empty;
            // otherwise all children keep the params set in getLabel.
            if (textArray != null && textArray.length() > 0 && image != null) {
                int buttonLeft;
                int buttonRight;
                int buttonTop;
                int buttonBottom;
                int textLeft;
                int textRight;
                int textTop;
                int textBottom;
                // The first array entry describes the button background and the optional second
                // entry describes the title text.
                JSONObject button = textArray.optJSONObject(0);
                JSONObject text = null;
                if (textArray.length() > 1) {
                    text = textArray.optJSONObject(1);
                    if (text != null) {
                        String textBackgroundColor = text.optString(HexDecryptUtils.decrypt(new byte[]{},249));
                        // A color is applied only when it is non-empty and contains a required
                        // substring, which is checked before parseColor is called.
                        if (!TextUtils.isEmpty(textBackgroundColor) && textBackgroundColor.contains(HexDecryptUtils.decrypt(new byte[]{},144))) {
                            titleView.setBackgroundColor(Color.parseColor(textBackgroundColor));
                        }
                    }
                }

                String buttonBackgroundColor = button.optString(Base64DecryptUtils.decrypt(new byte[]{},48));
                if (!TextUtils.isEmpty(buttonBackgroundColor) && buttonBackgroundColor.contains(Base64DecryptUtils.decrypt(new byte[]{},55))) {
                    backgroundView.setBackgroundColor(Color.parseColor(buttonBackgroundColor));
                }

                // optInt returns 0 for a missing key, so an absent field puts the origin at 0 or
                // gives a zero extent.
                buttonLeft = button.optInt(HexDecryptUtils.decrypt(new byte[]{},75));
                buttonTop = button.optInt(Base64DecryptUtils.decrypt(new byte[]{},49));
                buttonRight = buttonLeft + button.optInt(Base64DecryptUtils.decrypt(new byte[]{},71));
                buttonBottom = buttonTop + button.optInt(Base64DecryptUtils.decrypt(new byte[]{},187));

                // without a second entry the text takes the button's frame
                if (text != null) {
                    textLeft = text.optInt(HexDecryptUtils.decrypt(new byte[]{},18));
                    textTop = text.optInt(HexDecryptUtils.decrypt(new byte[]{},174));
                    textRight = textLeft + text.optInt(Base64DecryptUtils.decrypt(new byte[]{},220));
                    textBottom = textTop + (text.optInt(HexDecryptUtils.decrypt(new byte[]{},103)));
                } else {
                    textLeft = buttonLeft;
                    textTop = buttonTop;
                    textRight = buttonRight;
                    textBottom = buttonBottom;
                }

                int imageLeft = image.optInt(Base64DecryptUtils.decrypt(new byte[]{},18));
                int imageTop = image.optInt(HexDecryptUtils.decrypt(new byte[]{},136));
                int imageRight = imageLeft + image.optInt(Base64DecryptUtils.decrypt(new byte[]{},16));
                int imageBottom = imageTop + image.optInt(HexDecryptUtils.decrypt(new byte[]{},181));

                // Union of the three rectangles. Example: button at (10,20) with extents 100 and
                // 40 gives right 110 and bottom 60; image at (0,0) with extents 200 and 50; no
                // text entry, so text equals button; result left 0, top 0, width 200, height 60.
                int left = Math.min(Math.min(buttonLeft, textLeft), imageLeft);
                int top = Math.min(Math.min(buttonTop, textTop), imageTop);
                int width = Math.max(Math.max(buttonRight, textRight), imageRight) - left;
                int height = Math.max(Math.max(buttonBottom, textBottom), imageBottom) - top;
                FrameLayout.LayoutParams nativeAdViewParams = new FrameLayout.LayoutParams(width, height);
                // The margins place the union at its absolute position inside this view's parent.
                nativeAdViewParams.topMargin = top;
                nativeAdViewParams.leftMargin = left;
                setLayoutParams(nativeAdViewParams);

                FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(buttonRight - buttonLeft, buttonBottom - buttonTop);
                // Child offsets are relative to the union's corner; in the example the background
                // gets top margin 20 and left margin 10 with size 100 by 40.
                backgroundParams.topMargin = buttonTop - top;
                backgroundParams.leftMargin = buttonLeft - left;
                backgroundView.setLayoutParams(backgroundParams);

                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(textRight - textLeft, textBottom - textTop);
                textParams.topMargin = textTop - top;
                textParams.leftMargin = textLeft - left;
                titleView.setLayoutParams(textParams);

                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageRight - imageLeft, imageBottom - imageTop);
                imageParams.topMargin = imageTop - top;
                imageParams.leftMargin = imageLeft - left;
                mediaContainer.setLayoutParams(imageParams);
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Runs whether or not the config was applied; the logo is pinned to the bottom right of
        // the media frame, and because addView rejects a view that already has a parent, getTags
        // must run only once per view.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);

        // Registered in the order background, media, title.
        childViews.add(backgroundView);
        childViews.add(mediaContainer);
        childViews.add(titleView);
        return true;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new ImageView filling the media frame; FIT_CENTER scales the bitmap to
        // fit while keeping its aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.nq8);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        paramsImage.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, paramsImage);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The supplied view fills the media frame, centered.
        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        paramsImage.gravity = Gravity.CENTER;
        mediaContainer.addView(mediaView, paramsImage);
    }
}
