/*
 * Declares no methods and extends nothing, so it serves only to tag implementing classes.
 */
package app.sdk.core.messaging.plugin.callback;

public interface MarkerPlugin {
}
