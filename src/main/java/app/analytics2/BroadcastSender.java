package app.analytics2;

/**
 * Receives the ad debug and log switches from {@code AppContext}; nothing in the app reads them back yet.
 */
public final class BroadcastSender {
    public static boolean debugMode;
    public static boolean logEnabled;

    private BroadcastSender() {
    }

    public static void sendDisabledBroadcast(boolean enabled) {
        debugMode = enabled;
    }

    public static void sendEnabledBroadcast(boolean enabled) {
        logEnabled = enabled;
    }
}
