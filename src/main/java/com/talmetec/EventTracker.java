package com.talmetec;

import com.report.EventReporter;

import java.util.Map;

/**
 * The ad side's name for {@link EventReporter#trackEventMap}: hands the event to the analytics hub.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEventMap(String eventId, Map<String, Object> event) {
        EventReporter.trackEventMap(eventId, event);
    }
}
