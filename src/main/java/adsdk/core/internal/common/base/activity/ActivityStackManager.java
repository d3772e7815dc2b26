package adsdk.core.internal.common.base.activity;

import app.reporting.SdkController;

/**
 * {@link SdkController}'s activity tracking under the name this package calls.
 */
public class ActivityStackManager extends SdkController {
}
