/*
 * Builds, once in the static initializer, a map from ApplicationPlugin.class to a SparseArray
 * holding one AppLifecycleImpl under key 0. getComponents returns that same shared, mutable map
 * itself, not a copy.
 */
package com.quatavan;

import android.util.SparseArray;

import app.sdk.core.messaging.plugin.ComponentMap;
import app.sdk.core.messaging.plugin.callback.ApplicationPlugin;
import app.lifecycle.AppLifecycleImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentMap {

    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> applicationPlugin = new SparseArray<Object>();
        applicationPlugin.put(0, new AppLifecycleImpl());
        registry.put(ApplicationPlugin.class, applicationPlugin);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return registry;
    }
}
