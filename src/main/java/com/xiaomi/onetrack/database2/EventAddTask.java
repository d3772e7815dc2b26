/*
 * A Runnable that hands one event's name and data to EventCacheFile.saveEvent, so the write
 * happens on whichever thread runs it.
 */
package com.xiaomi.onetrack.database2;

/**
 * Appends one event to the offline cache file.
 */
public class EventAddTask implements Runnable {
    private final String eventName;
    private final String eventData;

    public EventAddTask(String eventName, String eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        EventCacheFile.saveEvent(eventName, eventData);
    }
}
