package com.evtelin.core;

import app.analytics.core.AnalyticsSdk;

/**
 * The tracking module's name for {@link AnalyticsSdk}: {@code TrackingManager.getInstance()} is AnalyticsSdk's one instance.
 */
public class TrackingManager extends AnalyticsSdk {
}
