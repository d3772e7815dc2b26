// Stand-in for the outside ad SDK core's service locator: one instance of each service class per scope.
package com.qq.e.comm.plugin.core.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private static final Map<String, Object> services = new HashMap<>();

    public static synchronized <T> T get(String scopeId, Class<T> type) {
        String key = scopeId + "/" + type.getName();
        Object service = services.get(key);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(key, service);
        }
        return type.cast(service);
    }
}
