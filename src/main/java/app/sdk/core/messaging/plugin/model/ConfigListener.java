/*
 * Empty interface: it declares no methods for implementers to supply.
 */
package app.sdk.core.messaging.plugin.model;

public interface ConfigListener {
}
