/*
 * Empty interface with no methods; types only tag themselves with it.
 */
package app.sdk.core.messaging.plugin.model.log;

public interface LogMarker {
}
