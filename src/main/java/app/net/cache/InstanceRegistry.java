/*
 * Keeps one lazily created instance per InstanceRegistry subclass, keyed by its Class in a shared
 * static map, and getInstance is synchronized so concurrent first calls for one class build only
 * one object.
 */
package app.net.cache;

import java.util.HashMap;
import java.util.Map;

public abstract class InstanceRegistry {

    /**
     * 单例缓存
     */
    public static final class InstanceStore {
        public static Map<Class<? extends InstanceRegistry>, InstanceRegistry> instances = new HashMap<Class<? extends InstanceRegistry>, InstanceRegistry>();

        public static Map getInstances() {
            return instances;
        }

    }

    public static synchronized <E extends InstanceRegistry> InstanceRegistry getInstance(Class<E> clazz) {
        if (InstanceStore.getInstances().containsKey(clazz)) {
            return (InstanceRegistry) InstanceStore.getInstances().get(clazz);
        } else {
            E instance = null;
            try {
                // Needs an accessible no-argument constructor; if construction fails the exception
                // is printed, nothing is cached and null is returned, so the next call tries
                // again.
                instance = clazz.newInstance();
                InstanceStore.getInstances().put(clazz, instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            return instance;
        }
    }
}
