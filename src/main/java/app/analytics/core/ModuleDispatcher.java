package app.analytics.core;

/**
 * The plugin side's name for {@link AdRequest}: {@code ModuleDispatcher.getDispatcher()} is AdRequest's one dispatcher.
 */
public class ModuleDispatcher extends AdRequest {
}
