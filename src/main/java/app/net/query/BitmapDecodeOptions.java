package app.net.query;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.ui.toast.DensityUtils;

/**
 * Options for decoding bitmaps from files, and sizes for drawing them; dp to px comes from {@link DensityUtils}.
 */
public class BitmapDecodeOptions extends DensityUtils {

    public static BitmapFactory.Options getOptions() {
        return new BitmapFactory.Options();
    }

    public static BitmapFactory.Options getDecodeOptions() {
        return getOptions();
    }

    // A size given in dp, in pixels of this screen.
    public static int getScaledOptions(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
