/*
 * Holds one shared start time in milliseconds, created lazily by getInstance and left at 0 until a
 * caller sets it.
 */
package app.timing;

public class SessionTimer {
    public static SessionTimer instance = null;
    public long startTimeMillis = 0L;

    public static SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }
        return instance;
    }
}
