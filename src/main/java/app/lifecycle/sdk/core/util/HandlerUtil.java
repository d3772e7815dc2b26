/*
 * Adds nothing of its own; a second name for MainThreadUtils with all behaviour inherited.
 */
package app.lifecycle.sdk.core.util;

import app.config.store.MainThreadUtils;

public class HandlerUtil extends MainThreadUtils {
}
