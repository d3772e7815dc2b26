/*
 * Returns ChannelNameResolver.prefixedKey of the input, with no other processing.
 */
package app.util.text;

import app.config.store.ChannelNameResolver;

public class TextHelper {

    public static String normalizeText(String input) {
        return ChannelNameResolver.prefixedKey(input);
    }
}
