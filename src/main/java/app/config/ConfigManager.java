package app.config;

/**
 * {@link ConfigLoader} under the name the startup task calls: its {@code getInstance()} reads the debug override file.
 */
public class ConfigManager extends ConfigLoader {
}
