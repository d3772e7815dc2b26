package app.startup.util;

import app.config.store.PrefsHelper;

/**
 * Flags the start-up routing checks before it shows anything ({@code StartupGuard}, {@code PollTask}), and the
 * poll's pause.
 */
public final class StartupUtils {
    public static final String PREFS_NAME = "startup";
    public static final String KEY_HANDLED = "handled";
    public static final String KEY_SPLASH_SHOWN = "splash_shown";

    private StartupUtils() {
    }

    /** True once the start-up notice has been dealt with: nothing more is shown. */
    public static boolean isAlreadyHandled() {
        return PrefsHelper.getBoolean(PREFS_NAME, KEY_HANDLED, false);
    }

    /** True once a splash screen has been shown: the routing starts no other. */
    public static boolean hasShownSplash() {
        return PrefsHelper.getBoolean(PREFS_NAME, KEY_SPLASH_SHOWN, false);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
