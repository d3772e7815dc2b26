/*
 * Supplies ServiceLocator with a table holding one AnalyticsServiceImpl, registered under
 * EventPlugin.
 */
package app.sdk.core.messaging.plugin.table;

import android.util.SparseArray;

import app.sdk.core.messaging.plugin.ComponentMap;
import app.sdk.core.messaging.plugin.callback.EventPlugin;
import app.analytics.bridge.AnalyticsServiceImpl;

import java.util.HashMap;

/**
 * Registers the @ServiceImpl {@link AnalyticsServiceImpl}, which no generated table names.
 */
public final class AnalyticsServiceMap implements ComponentMap {

    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        // Key 0 only orders this table's entries; ServiceLocator renumbers them when it merges
        // this table with others for the same interface.
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new AnalyticsServiceImpl());
        registry.put(EventPlugin.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return registry;
    }
}
