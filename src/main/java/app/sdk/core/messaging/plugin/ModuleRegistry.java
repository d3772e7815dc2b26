package app.sdk.core.messaging.plugin;

/**
 * The plugin registry under the name most of its readers use; the fields are {@link StaticAdRenderer}'s.
 */
public class ModuleRegistry extends StaticAdRenderer {
}
