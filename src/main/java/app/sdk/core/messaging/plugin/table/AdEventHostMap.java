/*
 * Supplies ServiceLocator with a table holding one AdEventHost, registered under ExtendedPlugin.
 */
package app.sdk.core.messaging.plugin.table;

import android.util.SparseArray;

import app.sdk.core.messaging.plugin.ComponentMap;
import app.sdk.core.messaging.plugin.callback.ExtendedPlugin;
import app.init.module.AdEventHost;

import java.util.HashMap;

/**
 * Registers the @ServiceImpl {@link AdEventHost}, which no generated table names.
 */
public final class AdEventHostMap implements ComponentMap {

    /**
     * Filled once, when the class is first loaded, which ServiceLocator triggers by name; every
     * later call shares that same plugin instance.
     */
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new AdEventHost());
        registry.put(ExtendedPlugin.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return registry;
    }
}
