/*
 * Shows a given message as a short-duration Android toast in the supplied context.
 */
package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class StaticAdRenderer {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
