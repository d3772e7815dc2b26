/*
 * Declares the accessors that a splash ad template provides for its views, from the main page and
 * ad container to the video, skip countdown, five elements, app info, progress bar and hand guide.
 * Code that fills or controls the template works through these getters, so it does not depend on
 * how an implementation builds its layout.
 */
package ads.splash.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ad.template.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * SplashAd 模板中各 View 的访问接口
 */
public interface SplashViewProvider {

    ViewGroup getMainPageView();

    MimoTemplateScoreView getScoreView();

    TextView getSummaryView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    EventRecordRelativeLayout getAdContainer();

    ImageView getVolumeBtnView();

    RewardSkipCountDownView getSkipCountDownView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateAppInfoView getAppInfoView();

    FrameLayout getImageVideoContainer();

    RelativeLayout getAnimView();

    /**
     * The caller passes the orientation in; each implementation decides how it changes the views.
     */
    void setScreenOrientation(int orientation);

    TemplateVideoView getVideoView();

    ViewFlipper getAppIconView();

    TextView getBrandView();

    TextView getDownloadView();

    ProgressBar getVideoProgressView();

    int getAppIconRoundingRadius();

    ViewGroup getBottomContentView();

    /**
     * End-page views are reached through a nested EndPageViewProvider, which has its own getters
     * for icon, brand, download button and score, instead of being listed again here.
     */
    EndPageViewProvider getEndPageView();

    HandGuideBtn getHandGuideView();
}
