package app.lifecycle.sdk.core.util;

import app.config.store.PrefsHelper;

/**
 * Same store as {@link PrefsHelper}.
 */
public class PrefsUtil extends PrefsHelper {
}
