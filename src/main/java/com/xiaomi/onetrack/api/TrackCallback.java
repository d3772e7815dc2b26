package com.xiaomi.onetrack.api;

/**
 * Takes the events read back from the offline cache file.
 */
public interface TrackCallback {
    void onEvent(String eventName, String eventData);
}
