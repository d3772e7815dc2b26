package app.ad.widget;

import android.view.ViewGroup;

import app.widget.ExposureWatchView;

/**
 * The native banner's name for the window-watching view: shown is reported as resume, hidden as pause.
 */
public class SkipView extends ExposureWatchView {

    public interface OnShownListener {
        void onResume();

        void onPause();
    }

    public SkipView(ViewGroup container) {
        super(container);
    }

    public void setOnShownListener(final OnShownListener listener) {
        super.setOnShownListener(listener == null ? null : new ExposureWatchView.OnShownListener() {
            @Override
            public void onViewShown() {
                listener.onResume();
            }

            @Override
            public void onViewHidden() {
                listener.onPause();
            }
        });
    }
}
