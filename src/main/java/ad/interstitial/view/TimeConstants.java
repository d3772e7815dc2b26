/*
 * Millisecond durations, plus a check for whether a saved timestamp is older than a given span.
 */
package ad.interstitial.view;

public final class TimeConstants {
    public static int ONE_SECOND_MS = 1000;
    public static int ONE_MINUTE_MS = 60000;
    public static int ONE_HOUR_MS = 3600000;
    public static int ONE_DAY_MS = 86400000;

    public static boolean isTimeExpired(long savedTime, long expirationTime) {
        // Math.abs also treats a savedTime far in the future, such as after a clock change, as
        // expired. A gap exactly equal to the span does not count as expired.
        return Math.abs(System.currentTimeMillis() - savedTime) > expirationTime;
    }
}
