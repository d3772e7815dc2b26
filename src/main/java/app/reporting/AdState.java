package app.reporting;

/**
 * State handed to {@link SdkController.StateListener}.
 */
public enum AdState {
    LOADED
}
