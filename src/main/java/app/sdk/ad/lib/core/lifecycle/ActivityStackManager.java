package app.sdk.ad.lib.core.lifecycle;

import app.reporting.SdkController;

/**
 * {@link SdkController}'s activity tracking under the name this package calls.
 */
public class ActivityStackManager extends SdkController {
}
