package ad.core.manager;

import android.view.View;

/**
 * An {@link EmbeddedAdHost} that places a view with {@link #addAdView}.
 */
public abstract class BaseAdHost implements EmbeddedAdHost {

    public abstract void addAdView(View adView, String type);

    @Override
    public void attachView(View v, String type) {
        addAdView(v, type);
    }
}
