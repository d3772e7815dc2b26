/*
 * Converts text to Base64 of its UTF-8 bytes and back through Base64Codec, passing null through in
 * both directions.
 */
package app.config.store;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, through {@link Base64Codec}.
 */
public final class StringCodec {

    public static String encodeToString(String text) {
        if (text == null) {
            return null;
        }
        return Base64Codec.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeToString(String encoded) {
        byte[] bytes = Base64Codec.decode(encoded);
        // A null from Base64Codec.decode gives null rather than an empty string.
        if (bytes == null) {
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
