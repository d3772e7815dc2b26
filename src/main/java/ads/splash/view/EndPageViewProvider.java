/*
 * Declares accessors for the views of an ad end page, such as app icon flipper, brand, download
 * button, score, close button, recycler list and pager indicator, plus a setter for screen
 * orientation.
 */
package ads.splash.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface EndPageViewProvider {
    ViewFlipper getAppIconView();

    /**
     * Corner radius that implementers apply when rounding the app icon shown in the flipper.
     */
    int getAppIconRoundingRadius();

    TextView getBrandView();

    TextView getDownloadView();

    TextView getSummaryView();

    MimoTemplateScoreView getScoreView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    EventRecordRelativeLayout getAdContainer();

    void setScreenOrientation(int screenOrientation);

    ViewGroup getContentInfoView();

    ImageView getVideoBackgroundView();

    RecyclerView getRecyclerView();

    ImageView getCloseBtnView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();
}
