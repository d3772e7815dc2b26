/*
 * The constructor builds a horizontal row of equal-width cards, once, from the ads parsed out of
 * the extra string. A card shows title and button text only when the native data stored for the
 * ad's id is an AdItem; otherwise it stays empty. bindAd attaches the whole row to the host under
 * the first ad's placement. release clears the view, detaches it from its parent and notifies the
 * close listener.
 */
package ads.nativead.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ad.core.manager.EmbeddedAdHost;
import ad.core.manager.NativeAdDispatcher;
import ad.view.AdViewCallback;
import ad.view.CloseListener;
import ads.video.view.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 双卡片视图：extra 中的两条广告各占一张卡片，显示各自的标题和按钮文字
 */
public class DualMediaCardView extends LinearLayout implements AdViewCallback {
    public List<AdInfo> ads = new ArrayList<>();
    public CloseListener closeListener;

    public DualMediaCardView(Context context, String extra) {
        super(context);
        setOrientation(HORIZONTAL);
        // A null parse result leaves ads empty: no cards are built and bindAd does nothing.
        List<AdInfo> parsed = AdManager2.getInstance3().parseRequests(extra);
        if (parsed != null) {
            ads.addAll(parsed);
        }
        for (AdInfo info : ads) {
            // Null entries get no card, so the row can hold fewer cards than ads.
            if (info == null) {
                continue;
            }
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(VERTICAL);
            Object data = NativeAdDispatcher.getInstance().getNativeDataById(info.getId());
            if (data instanceof AdItem) {
                TextView title = new TextView(context);
                title.setText(((AdItem) data).getTitle());
                TextView action = new TextView(context);
                action.setText(((AdItem) data).getButtonText());
                card.addView(title);
                card.addView(action);
            }
            // Width 0 with weight 1 splits the row evenly: two cards get half the width each.
            addView(card, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void release() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
            // The listener is cleared after it is called, so a second release does not notify
            // again.
            closeListener = null;
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void bindAd(EmbeddedAdHost host) {
        if (host != null && !ads.isEmpty()) {
            // Only the first ad's placement is used, even when the row holds several ads.
            host.attachView(this, ads.get(0).getPlacement());
        }
    }
}
