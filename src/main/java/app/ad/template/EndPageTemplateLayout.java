/*
 * Abstract end-page template whose subclasses supply every child view through the abstract
 * getters, while the shared code only repositions those views when the screen orientation changes.
 * setScreenOrientation first runs the parent class's handling, then resizes the bottom content
 * panel and swaps its background. It then resizes the container that holds the five-elements view,
 * and finally sets the top margin of the volume button and the skip countdown. An orientation of 1
 * takes the portrait values and any other value takes the landscape ones.
 */
package app.ad.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.interstitial.view.ResourceIds;
import app.device.info2.DeviceInfo;
import ads.splash.view.EndPageViewProvider;

import java.util.Arrays;
import java.util.List;

public abstract class EndPageTemplateLayout extends AbstractTemplateView {
    public EndPageTemplateLayout(Context context) {
        super(context);
    }

    public EndPageTemplateLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EndPageTemplateLayout(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * This template has no hand-guide view: null is returned unless a subclass overrides this.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract EndPageViewProvider getEndPageView();


    /**
     * Each block below skips its view when the getter returns null, so subclasses without a bottom
     * panel, five-elements view, volume button or countdown still work.
     */
    @Override
    public void setScreenOrientation(int n) {
        super.setScreenOrientation(n);
        ViewGroup viewGroup = this.getBottomContentView();
        if (viewGroup != null) {
            // The panel's parent must be a RelativeLayout, because its layout params are cast to
            // RelativeLayout.LayoutParams here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewGroup.getLayoutParams();
            // A view that has no params yet gets match-parent by wrap-content params; the width is
            // replaced just below, so only the height default survives.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            Context context = this.getContext();
            if (n == 1) {
                // Portrait width is the screen width less a 14.5 dp gutter on each side; if dpToPx
                // gives 29 px for 14.5 dp, a 1080 px screen yields 1080 - 58 = 1022 px.
                layoutParams.width = DeviceInfo.getScreenWidth(context) - DeviceInfo.dpToPx(this.getContext(), 14.5f) * 2;
                layoutParams.bottomMargin = DeviceInfo.dpToPx(this.getContext(), 50.9f);
            } else {
                // Landscape uses a fixed 436.4 dp width instead of following the screen, with a
                // smaller bottom margin.
                layoutParams.width = DeviceInfo.dpToPx(context, 436.4f);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(this.getContext(), 16.7f);
            }
            // The panel background is a drawable resource looked up by name through ResourceIds,
            // with a different name for portrait and for landscape.
            Drawable drawable = n == 1 ? this.getResources().getDrawable(ResourceIds.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 146))) : this.getResources().getDrawable(ResourceIds.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 151)));
            viewGroup.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            viewGroup.setBackground(drawable);
        }
        // The five-elements view is a LinearLayout, but it is its parent container that gets
        // resized here, not the view itself.
        LinearLayout linearLayout = this.getFiveElementsView();
        if (linearLayout != null) {
            // This requires the five-elements view to be attached to a parent, and that parent
            // must itself sit in a RelativeLayout for the cast to hold.
            ViewGroup viewGroup2 = (ViewGroup)linearLayout.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewGroup2.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (n == 1) {
                layoutParams.height = DeviceInfo.dpToPx(this.getContext(), 41.45f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(this.getContext(), 14.5f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(this.getContext(), 14.5f);
            } else {
                layoutParams.height = DeviceInfo.dpToPx(this.getContext(), 29.1f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(this.getContext(), 21.8f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(this.getContext(), 21.8f);
            }
            viewGroup2.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        }
        // The volume button and the skip countdown share one top margin, 29.8 dp in portrait and
        // 21.8 dp otherwise; a null entry is skipped rather than failing.
        List<View> list = Arrays.asList(new View[]{this.getVolumeBtnView(), this.getSkipCountDownView()});
        for (int i = 0; i < list.size(); ++i) {
            View view = list.get(i);
            if (view == null) continue;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.topMargin = n == 1 ? DeviceInfo.dpToPx(this.getContext(), 29.8f) : DeviceInfo.dpToPx(this.getContext(), 21.8f);
            view.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        }
    }
}
