/*
 * Abstract pager-style end page that serves as its own ad container, with subclasses supplying the
 * child views and binding them in initViews. Once inflation finishes, onFinishInflate calls
 * initViews, and on Lollipop and later it clips the app icon flipper to a rounded outline.
 * setScreenOrientation records the orientation and switches the video background image between
 * filling the height and filling the width.
 */
package app.ad.template;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.common.util.RoundOutlineProvider;
import app.device.info2.DeviceInfo;
import ads.splash.view.EndPageViewProvider;

public abstract class PagerTemplateLayout extends EventRecordRelativeLayout implements EndPageViewProvider {
    /**
     * Holds the last value given to setScreenOrientation and stays 0 until that is first called.
     */
    public int orientation;

    public PagerTemplateLayout(Context context) {
        super(context);
    }

    public PagerTemplateLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PagerTemplateLayout(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    /**
     * The layout itself is the container, so the ad container is this same view.
     */
    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    /**
     * This is called after the parent class's onFinishInflate, so the inflated children can
     * already be found by id when subclasses look them up here.
     */
    public abstract void initViews();

    @Override
    public int getAppIconRoundingRadius() {
        // The corner radius for the app icon clip is 15.3 dp, converted to pixels for the current
        // context.
        return DeviceInfo.dpToPx(this.getContext(), 15.3f);
    }

    /**
     * The outline calls need API 21, so onFinishInflate only reaches this method behind its
     * version check.
     */
    public void clipAppIconOutline() {
        ViewFlipper viewFlipper = this.getAppIconView();
        if (viewFlipper != null) {
            viewFlipper.setOutlineProvider(new RoundOutlineProvider(this.getAppIconRoundingRadius()));
            viewFlipper.setClipToOutline(true);
        }
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
        // Outline providers and clipToOutline exist only from Lollipop on; older devices show the
        // icon unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.clipAppIconOutline();
        }
    }

    @Override
    public void setScreenOrientation(int n) {
        this.orientation = n;
        ImageView imageView = this.getVideoBackgroundView();
        if (imageView != null) {
            // The background image must already have layout params, for example from inflation,
            // because they are changed in place without a null check.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Orientation 2 makes the image wrap its width and match its parent's height (-2 by
            // -1); every other value does the reverse.
            if (n == 2) {
                layoutParams.width = -2;
                layoutParams.height = -1;
            } else {
                layoutParams.width = -1;
                layoutParams.height = -2;
            }
            imageView.setLayoutParams(layoutParams);
        }
    }
}
