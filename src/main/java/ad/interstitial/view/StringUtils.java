package ad.interstitial.view;

/**
 * Null-safe string helpers that treat null and the empty string alike.
 */
public final class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static String nullToEmpty(String value) {
        // Maps null to "", so callers can call methods on the result without a null check.
        return value == null ? "" : value;
    }

}
