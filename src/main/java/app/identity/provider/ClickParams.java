/*
 * Static facade that hands support checks and identifier reads to the IdentityManager instance
 * obtained for the given context.
 */
package app.identity.provider;

import android.content.Context;

public class ClickParams {
    public static boolean isSupported(Context context) {
        return IdentityManager.getInstance(context).isSupported();
    }

    public static String getOuid(Context context) {
        return IdentityManager.getInstance(context).getOuid();
    }
}
