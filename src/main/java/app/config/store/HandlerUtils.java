package app.config.store;

/**
 * {@link MainThreadUtils} under the name the start code calls.
 */
public class HandlerUtils extends MainThreadUtils {
}
