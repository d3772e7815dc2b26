/*
 * Lazily created singleton that reads per-name flags, counts and times from MmkvPrefs and hands
 * event recording, the listener and the monitored names to EventTracker. Each stored key is a
 * fixed prefix followed by the event name or ad type.
 */
package app.analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.MmkvPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCache {
    public static EventCache instance;

    public static EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    public void addListener(EventListener eventListener) {
        EventTracker.getInstance().setListener(eventListener);
    }

    public boolean isTriggered(String eventName) {
        // An event with nothing stored reads as false.
        return MmkvPrefs.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 122) + eventName, false);
    }

    public void recordEvent(String eventName, HashMap<String, String> params) {
        EventTracker.getInstance().onEvent(eventName, params);
    }

    public void setMonitorEvents(ArrayList<String> events) {
        EventTracker.getInstance().setValidEvents(events);
    }

    public int getAdDisplayIgnoreOutsideCount(String adType) {
        // A count with nothing stored reads as 0.
        return MmkvPrefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 158) + adType, 0);
    }

    public long getEventTriggerTime(String eventName) {
        // -1 means no trigger time is stored for this event.
        return MmkvPrefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 19) + eventName, -1L);
    }

    public int getAdDisplayCount(String adType) {
        return MmkvPrefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 228) + adType, 0);
    }

    public interface EventListener {
        void onEvent(String eventName, HashMap<String, String> params);
    }
}
