/*
 * Supplies ServiceLocator with a table holding one LifecycleServiceImpl, registered under
 * ActivityResultPlugin.
 */
package app.sdk.core.messaging.plugin.table;

import android.util.SparseArray;

import app.sdk.core.messaging.plugin.ComponentMap;
import app.sdk.core.messaging.plugin.callback.ActivityResultPlugin;
import app.payment.order.LifecycleServiceImpl;

import java.util.HashMap;

/**
 * Registers the @ServiceImpl {@link LifecycleServiceImpl}, which no generated table names.
 */
public final class PayLifecycleMap implements ComponentMap {

    /**
     * The static block runs once per class load, so getComponents always hands back this same map
     * and this same plugin instance, not a copy.
     */
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new LifecycleServiceImpl());
        registry.put(ActivityResultPlugin.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return registry;
    }
}
