package app.config.store.base.core;

import app.net.cache.InstanceRegistry;

/**
 * Base of the config-store singletons: one shared instance per class, kept by {@link InstanceRegistry#getInstance(Class)}.
 */
public abstract class EmptyStub extends InstanceRegistry {
}
