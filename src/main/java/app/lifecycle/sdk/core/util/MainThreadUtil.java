/*
 * Adds nothing of its own; a second name for MainThreadRunner with all behaviour inherited.
 */
package app.lifecycle.sdk.core.util;

import app.config.store.MainThreadRunner;

public class MainThreadUtil extends MainThreadRunner {
}
