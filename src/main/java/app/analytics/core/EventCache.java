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

    public boolean isTriggered(String str) {
        return MmkvPrefs.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 122) + str, false);
    }

    public void recordEvent(String str, HashMap<String, String> hashMap) {
        EventTracker.getInstance().onEvent(str, hashMap);
    }

    public void setMonitorEvents(ArrayList<String> arrayList) {
        EventTracker.getInstance().setValidEvents(arrayList);
    }

    public int getAdDisplayIgnoreOutsideCount(String str) {
        return MmkvPrefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 158) + str, 0);
    }

    public long getEventTriggerTime(String str) {
        return MmkvPrefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 19) + str, -1L);
    }

    public int getAdDisplayCount(String str) {
        return MmkvPrefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 228) + str, 0);
    }

    public interface EventListener {
        void onEvent(String str, HashMap<String, String> hashMap);
    }
}
