package sdk.touch;

import android.view.View;

import ad.common.click.ClickUtils;

/**
 * {@link ClickUtils} under the name the splash template's video view calls.
 */
public class ClickHelper extends ClickUtils {

    public static void setClickListener(View view, View.OnClickListener listener) {
        bindClickListener(view, listener);
    }
}
