package app.config.store;

/**
 * File names derived from text: the digest of {@link HashUtils} under the name the bundle loader calls.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    public static String digest2(String input) {
        return HashUtils.digest2(input);
    }
}
