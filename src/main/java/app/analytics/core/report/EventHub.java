package app.analytics.core.report;

import app.eventreport.EventManager;

/**
 * The analytics side's name for the event report's hub: {@code EventHub.getInstance()} is {@link EventManager}'s one instance.
 */
public class EventHub extends EventManager {
}
