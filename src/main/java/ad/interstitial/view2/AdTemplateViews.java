/*
 * Defines the view handles that an interstitial ad template must expose, so rendering code can
 * fill in and wire up each widget without knowing the concrete layout. Callers take the root from
 * get() to attach to the screen and use the other getters to reach individual parts such as the
 * media container, skip countdown, video controls and app details. setScreenOrientation lets the
 * implementation adapt its layout to the given orientation.
 */
package ad.interstitial.view2;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ad.video.VideoAdView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface AdTemplateViews {
    void setScreenOrientation(int orientation);

    ViewGroup get();

    FrameLayout getImageVideoContainer();

    InterstitialSkipCountDownView getSkipCountDownView();

    ViewGroup getBottomContentView();

    EventRecordRelativeLayout getAdContainer();

    ViewFlipper getAppIconView();

    /**
     * Returned as a separate value so callers can round the icon shown in the flipper from
     * getAppIconView to match the template.
     */
    int getAppIconRoundingRadius();

    TextView getSummaryView();

    ImageView getVideoBackgroundView();

    VideoAdView getVideoView();

    ProgressBar getVideoProgressView();

    ImageView getImageView();

    ImageView getVolumeBtnView();

    TextView getDspView();

    ImageView getCloseBtnView();

    TextView getBrandView();

    MimoTemplateAppInfoView getAppInfoView();

    TextView getDownloadView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();
}
