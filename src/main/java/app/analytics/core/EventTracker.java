/*
 * Counts occurrences of one particular event code in persistent key-value storage and forwards
 * that event to a listener. onEvent is the entry point: it checks the code, then runs
 * incrementCounter and recordCount, which each build a storage key from a decrypted prefix plus a
 * value taken from params. Last, it calls the listener if setValidEvents and setListener have
 * supplied a list containing the code and a listener. The singleton holds that list and listener
 * as shared state.
 */
package app.analytics.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ai_usage 埋点事件次数统计
 */
public class EventTracker {

    public static EventTracker instance;
    /**
     * Stays null until setValidEvents gets a non-empty list; while null, no event reaches the
     * listener.
     */
    public ArrayList<String> validEvents;
    public EventCache.EventListener listener;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void onEvent(String eventCode, HashMap<String, String> params) {
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 218) + eventCode + HexDecryptUtils.decrypt(new byte[]{}, 110) + params);
        // Only the single decrypted event code passes; any other code, or null params, is ignored
        // without counting.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 6).equals(eventCode)) {
            if (params != null) {
                incrementCounter(params);
                recordCount(params);
                // Both counters are already updated here, so the listener sees an event that has
                // been counted.
                if (validEvents != null && validEvents.contains(eventCode) && listener != null) {
                    listener.onEvent(eventCode, params);
                }
            }
        }
    }

    public final void incrementCounter(HashMap<String, String> params) {
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 132) + params);
        String keySuffix = params.get(HexDecryptUtils.decrypt(new byte[]{}, 77));
        // The read key and the write key on the next lines come from separate decrypt calls with
        // the same suffix; a missing stored value reads as 0, so the first count stored is 1.
        String eventKey = Base64DecryptUtils.decrypt(new byte[]{}, 233) + keySuffix;
        int count = MmkvPrefs.getInt(eventKey, 0) + 1;
        MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 46) + keySuffix, count);
    }

    // Counts only when the second parameter is present and differs from the excluded value
    public final void recordCount(HashMap<String, String> params) {
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 105) + params);
        String keySuffix = params.get(HexDecryptUtils.decrypt(new byte[]{}, 85));
        String filterValue = params.get(HexDecryptUtils.decrypt(new byte[]{}, 152));
        if (!TextUtils.isEmpty(filterValue) && !HexDecryptUtils.decrypt(new byte[]{}, 35).equals(filterValue)) {
            String countKey = HexDecryptUtils.decrypt(new byte[]{}, 245) + keySuffix;
            int count = MmkvPrefs.getInt(countKey, 0) + 1;
            MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 184) + keySuffix, count);
        }
    }

    public void setValidEvents(ArrayList<String> events) {
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 106) + events);
        // A null or empty list is ignored and any earlier list is kept; a non-empty list is held
        // by reference, not copied.
        if (events == null || events.size() <= 0) {
            return;
        }
        validEvents = events;
    }

    public void setListener(EventCache.EventListener listener) {
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 35) + listener);
        // A null listener is ignored, so this method cannot clear a listener already set.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
