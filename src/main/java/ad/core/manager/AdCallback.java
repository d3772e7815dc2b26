package ad.core.manager;

import android.app.Activity;
import android.view.View;

/**
 * The host an ad handler shows into: {@link EmbeddedAdHost} under the name the mediation handlers use.
 */
public interface AdCallback {

    Activity getActivity();

    void attachView(View v, String adId);

    default void addView(View v, String type) {
        attachView(v, type);
    }
}
