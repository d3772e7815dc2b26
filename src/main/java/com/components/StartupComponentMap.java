/*
 * Publishes one static registry, filled once when the class loads, that maps the
 * VisibilityListener interface to a sparse array holding a single StartupComponent at index 0;
 * getComponents returns that same shared map.
 */
package com.components;

import android.util.SparseArray;

import app.sdk.core.messaging.plugin.ComponentMap;
import app.sdk.core.messaging.plugin.callback.VisibilityListener;
import launch.startup.StartupComponent;

import java.util.HashMap;

public final class StartupComponentMap implements ComponentMap {

	public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

	static {
		final SparseArray<Object> instanceListArr = new SparseArray<Object>();
		instanceListArr.put(0, new StartupComponent());
		registry.put(VisibilityListener.class, instanceListArr);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getComponents() {
		return registry;
	}
}
