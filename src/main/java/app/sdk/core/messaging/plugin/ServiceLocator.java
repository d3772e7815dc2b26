/*
 * Builds one process-wide table from interface to plugins by loading each class named in TABLES,
 * then answers lookups by interface. The singleton's constructor does all the loading, so tables
 * are read once, when the class is first used. A missing table is logged and skipped, and any
 * other failure skips the rest of that table. getService takes the earliest registered plugin, and
 * getServices scans every interface's list by runtime type.
 */
package app.sdk.core.messaging.plugin;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the plugin registered for an interface in the {@link ComponentMap} tables.
 * A table whose class is not in the build is skipped, so a plugin joins when its file does.
 */
public final class ServiceLocator {
    public static final String TAG = "ServiceLocator";
    /**
     * Order matters: plugins for the same interface are numbered in this order, so a table listed
     * earlier wins getService.
     */
    public static final String[] TABLES = {
            "com.quatavan.ServiceRegistry",
            "com.components.StartupComponentMap",
            "app.sdk.core.messaging.plugin.table.AnalyticsServiceMap",
            "app.sdk.core.messaging.plugin.table.SdkServiceMap",
            "app.sdk.core.messaging.plugin.table.AdEventHostMap",
            "app.sdk.core.messaging.plugin.table.PayLifecycleMap",
    };

    public static final ServiceLocator INSTANCE = new ServiceLocator();

    public final HashMap<Class, SparseArray<Object>> components = new HashMap<>();

    private ServiceLocator() {
        for (String name : TABLES) {
            try {
                // Needs a public no-argument constructor; the cast throws when the class is not a
                // ComponentMap, which lands in the Throwable branch.
                ComponentMap table = (ComponentMap) Class.forName(name).newInstance();
                for (Map.Entry<Class, SparseArray<Object>> entry : table.getComponents().entrySet()) {
                    SparseArray<Object> list = components.get(entry.getKey());
                    if (list == null) {
                        list = new SparseArray<>();
                        components.put(entry.getKey(), list);
                    }
                    SparseArray<Object> found = entry.getValue();
                    for (int i = 0; i < found.size(); i++) {
                        // Appending at the current size keeps keys contiguous: if two tables each
                        // bring one plugin for an interface, the first gets key 0 and the second
                        // key 1.
                        list.append(list.size(), found.valueAt(i));
                    }
                    Log.i(TAG, "registered " + entry.getKey().getName() + " from " + name);
                }
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "table not in the build: " + name);
            } catch (Throwable t) {
                Log.w(TAG, "table " + name + " failed", t);
            }
        }
    }

    /**
     * The first plugin registered for the interface, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        SparseArray<Object> list = components.get(type);
        if (list == null || list.size() == 0) {
            return null;
        }
        return (T) list.valueAt(0);
    }

    /**
     * Every registered plugin that is a {@code type}, each once.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getServices(Class<T> type) {
        IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<>();
        List<T> result = new ArrayList<>();
        for (SparseArray<Object> list : components.values()) {
            for (int i = 0; i < list.size(); i++) {
                Object service = list.valueAt(i);
                // isInstance also matches plugins registered under other interfaces, and the
                // identity map drops an object listed under several interfaces.
                if (type.isInstance(service) && seen.put(service, Boolean.TRUE) == null) {
                    result.add((T) service);
                }
            }
        }
        return result;
    }
}
