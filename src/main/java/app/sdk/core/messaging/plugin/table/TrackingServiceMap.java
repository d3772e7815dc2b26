package app.sdk.core.messaging.plugin.table;

import android.util.SparseArray;

import app.sdk.core.messaging.plugin.ComponentMap;
import app.sdk.core.messaging.plugin.callback.ReceiverPlugin;
import sdk.api.AnalyticsService;

import java.util.HashMap;

/**
 * Registers the @ServiceImpl {@link AnalyticsService}, which no generated table names.
 */
public final class TrackingServiceMap implements ComponentMap {

    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new AnalyticsService());
        registry.put(ReceiverPlugin.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return registry;
    }
}
