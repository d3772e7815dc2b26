package ad.core.manager;

import android.app.Activity;
import android.view.View;

/**
 * Host that supplies the activity for an embedded ad and receives its view.
 */
public interface EmbeddedAdHost extends AdCallback {

    void attachView(View v, String adId);

    Activity getActivity();
}
