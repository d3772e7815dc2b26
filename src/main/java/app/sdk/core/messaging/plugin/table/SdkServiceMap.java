/*
 * Supplies ServiceLocator with a table holding one SdkServiceAdapter, registered under AppPlugin.
 */
package app.sdk.core.messaging.plugin.table;

import android.util.SparseArray;

import app.sdk.core.messaging.plugin.ComponentMap;
import app.sdk.core.messaging.plugin.callback.AppPlugin;
import app.analytics.core.SdkServiceAdapter;

import java.util.HashMap;

/**
 * Registers the @ServiceImpl {@link SdkServiceAdapter}, which no generated table names.
 */
public final class SdkServiceMap implements ComponentMap {

    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        // The static block builds this once, on class load; the key 0 is only an order within this
        // table, since ServiceLocator renumbers entries as it merges them.
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new SdkServiceAdapter());
        registry.put(AppPlugin.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return registry;
    }
}
