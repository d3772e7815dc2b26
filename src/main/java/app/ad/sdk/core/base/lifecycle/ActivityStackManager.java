package app.ad.sdk.core.base.lifecycle;

import app.reporting.SdkController;

/**
 * {@link SdkController}'s activity tracking under the name this package calls.
 */
public class ActivityStackManager extends SdkController {
}
