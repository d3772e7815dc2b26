package app.config.store;

/**
 * Names of the manifest meta-data the app reads.
 */
public final class MetaDataKeys {
    // Prefix of the fallback meta-data keys (ChannelNameResolver.prefixedKey); the first commit does not give it.
    public static final String PREFIX = "";

    private MetaDataKeys() {
    }
}
