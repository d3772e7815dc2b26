package app.reporting;

/**
 * Status handed to {@link SdkController.StateListener}.
 */
public enum StatusCode {
    SUCCESS
}
