package app.eventreport;

/**
 * Handed the name of an event the event report raises.
 */
public interface ErrorCallback {
    void onError(String error);
}
