package adsdk.common.config.debug;

/**
 * The ad SDK's debug switch: off unless the app turns it on.
 */
public class DebugConfig {
    private static final DebugConfig INSTANCE = new DebugConfig();

    public volatile boolean debug = false;

    public static DebugConfig getInstance() {
        return INSTANCE;
    }
}
