package app.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * What an activity's consent dialog (com.pelrirel.PelriRelDialogActivity) leaves behind: closed without consent
 * ({@link #closeAd()}) or accepted ({@link #releaseAd()}), and the layout shown under it, if one is attached.
 */
public class StaticAdRenderer {
    public static final WeakHashMap<Activity, StaticAdRenderer> renderers = new WeakHashMap<>();

    public AdLayout adLayout;
    public boolean closed;
    public boolean released;

    public static synchronized StaticAdRenderer forActivity(Activity activity) {
        StaticAdRenderer renderer = renderers.get(activity);
        if (renderer == null) {
            renderer = new StaticAdRenderer();
            renderers.put(activity, renderer);
        }
        return renderer;
    }

    public void closeAd() {
        closed = true;
    }

    public void releaseAd() {
        released = true;
    }

    /**
     * A layout shown under the dialog: hidden when the dialog is closed, taken off the screen when it is accepted.
     */
    public static class AdLayout {
        public View view;

        public AdLayout(View view) {
            this.view = view;
        }

        public void hide() {
            view.setVisibility(View.GONE);
        }

        public void destroy() {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
