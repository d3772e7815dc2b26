package app.analytics.config.base.stub;

import app.net.cache.InstanceRegistry;

/**
 * Base of the analytics singletons: one shared instance per class, kept by {@link InstanceRegistry#getInstance(Class)}.
 */
public abstract class EmptyStub extends InstanceRegistry {
}
