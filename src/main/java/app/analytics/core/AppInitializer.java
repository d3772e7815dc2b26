/*
 * Base for classes that AnalyticsSdk instantiates by name and runs once with the application.
 */
package app.analytics.core;

import android.app.Application;

public abstract class AppInitializer {
    public abstract boolean initialize(Application application);
}
