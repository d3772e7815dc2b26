package app.analytics.core;

/**
 * The plugin side's name for {@link StaticAdRenderer}: a listener {@link AnalyticsSdk} loads by class name and feeds
 * the activity hooks, events and payments.
 */
public abstract class ModuleListener extends StaticAdRenderer {
}
