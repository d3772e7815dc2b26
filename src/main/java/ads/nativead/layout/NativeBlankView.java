/*
 * getLabel builds the whole view tree in code and is the only place its fields get views.
 * setImageViewParams and setMediaViewParams add into mediaContainer, so they depend on getLabel
 * having run. getLabel also wires the close text to release, wraps the root in a ViewBinderBuilder
 * as slot, and adds the media area and action text to childViews. getTags gives the view full
 * width, content height and centered gravity, and getImage reports the tracker's placement.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.view.NativeAdView;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;

/**
 * 最简的原生广告视图：媒体区、标题、描述和按钮文字，点击按钮外的关闭文字即关闭
 */
public class NativeBlankView extends NativeAdView {
    public LinearLayout rootView;
    public FrameLayout mediaContainer;
    public TextView titleView;
    public TextView bodyView;
    public TextView actionView;
    public TextView closeView;

    public NativeBlankView(Context context, VideoAdItem item) {
        super(context, item);
    }

    @Override
    public void getLabel() {
        rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        closeView = new TextView(getContext());
        closeView.setText("X");
        closeView.setGravity(Gravity.RIGHT);
        mediaContainer = new FrameLayout(getContext());
        titleView = new TextView(getContext());
        bodyView = new TextView(getContext());
        actionView = new TextView(getContext());
        // adContent is read here, so getLabel must not run before adContent is set.
        titleView.setText(adContent.getTitle());
        bodyView.setText(adContent.getBody());
        actionView.setText(adContent.getButtonText());
        // The add order sets the vertical order: close text, media area, title, body, action text.
        rootView.addView(closeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.addView(mediaContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.addView(bodyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.addView(actionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        slot = new ViewBinder.ViewBinderBuilder(rootView);
        childViews.add(mediaContainer);
        childViews.add(actionView);
    }

    @Override
    public boolean getTags() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return true;
    }

    // The container the view goes into: the ad's own placement
    @Override
    public String getImage() {
        // An empty string when tracker is null.
        return tracker != null ? tracker.getPlacement() : "";
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER scales the bitmap to fit inside the container and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Each call adds one more ImageView, and earlier children of mediaContainer are kept.
        mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMediaViewParams(View view) {
        // The given view is added as it is; if it already has a parent, addView throws.
        mediaContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
