package app.ad.sdk.core.internal.view;

import ad.interstitial.view.AppLog;

/**
 * {@link AppLog} under the name the download code calls.
 */
public class AdLogger2 extends AppLog {
}
