package ad.core.platform.nativead.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.core.manager.EmbeddedAdHost;
import ad.view.AdViewCallback;
import ads.nativead.layout.NativeBlankView;
import ads.video.view.VideoAdItem;

/**
 * Shows one native ad item on a screen of its own: the item's view goes to the host given in setCallback,
 * its title and button text make the bottom view.
 */
public class HttpCall {
    public Activity activity;
    public VideoAdItem item;
    public AdViewCallback adView;
    public LinearLayout bottomView;

    public HttpCall(Activity activity, VideoAdItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void setCallback(EmbeddedAdHost callback) {
        if (item == null) {
            return;
        }
        adView = new NativeBlankView(activity, item);
        adView.bindAd(callback);
    }

    public View getBottomView() {
        if (bottomView == null) {
            bottomView = new LinearLayout(activity);
            bottomView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            TextView action = new TextView(activity);
            if (item != null) {
                title.setText(item.getTitle());
                action.setText(item.getButtonText());
            }
            bottomView.addView(title);
            bottomView.addView(action);
        }
        return bottomView;
    }

    public void destroy() {
        if (adView != null) {
            adView.release();
            adView = null;
        }
    }
}
