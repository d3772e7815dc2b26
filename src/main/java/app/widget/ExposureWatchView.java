package app.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view added to an ad's container to hear when the container's window is shown or hidden
 * (attached and visible, or detached / gone to the background), so the ad's exposure check can be started
 * and stopped.
 */
public class ExposureWatchView extends View {

    public interface OnShownListener {
        void onViewShown();

        void onViewHidden();
    }

    public OnShownListener onShownListener;
    public boolean shown;

    public ExposureWatchView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.onShownListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateShown(getWindowVisibility() == VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateShown(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateShown(visibility == VISIBLE && isAttachedToWindow());
    }

    public final void updateShown(boolean nowShown) {
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (onShownListener == null) {
            return;
        }
        if (nowShown) {
            onShownListener.onViewShown();
        } else {
            onShownListener.onViewHidden();
        }
    }
}
