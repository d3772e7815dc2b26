package app.eventreport;

/**
 * Told once the event report is ready (see {@link EventManager#init()}).
 */
public interface DoneCallback {
    void onDone();
}
