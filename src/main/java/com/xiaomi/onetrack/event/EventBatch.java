/*
 * Turns one JSON payload into a list of EventRecord objects for a single app and event key. The
 * constructor stores the ids and the creation time on the EventBuilder base, reads a priority from
 * ConfigManager with a default of 0, then has parseEvents read a string array from a nested object
 * of the payload, and finally strips that array. Each entry in the array becomes one record that
 * carries the constructor's ids and time. Any failure is logged and swallowed, so getRecords can
 * return null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event3.EventBuilder;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventBuilder {
    private static final String TAG = null;
    private List<EventRecord> records = null;

    /**
     * The arguments are stored crosswise: appId goes to the event name, eventKey to the extra and
     * eventId to the event id, and parseEvents reads them back with that mapping.
     */
    public EventBatch(String appId, String eventId, String eventKey, String json) {
        try {
            setEventName(appId);
            setExtra(eventKey);
            setEventId(eventId);
            setCreateTime(System.currentTimeMillis());
            JSONObject rawJson = new JSONObject(json);
            // getJSONObject throws if the key is missing, which skips parsing and leaves records
            // null.
            JSONObject eventPart = rawJson.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 43));
            setParams(rawJson);
            int priority = ConfigManager.getInstance().getInt(appId, eventKey,
                    HexDecryptUtils.decrypt(new byte[]{}, 59), 0);
            setPriority(priority);
            // Must run before removeEventsField, because it reads the same array that is removed
            // next.
            parseEvents(eventPart);
            removeEventsField(eventPart);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 140) + e.toString());
        }
    }

    private void removeEventsField(JSONObject eventPart) {
        if (eventPart == null) {
            return;
        } else if (eventPart.has(EventKeys.SECURE_ID)) {
            eventPart.remove(EventKeys.SECURE_ID);
        }
    }

    public List<EventRecord> getRecords() { return records; }

    /**
     * A later call with a non-empty array replaces records, while an absent or empty array leaves
     * the earlier list in place.
     */
    public void parseEvents(JSONObject eventPart) {
        if (eventPart == null) return;
        try {
            JSONArray array = eventPart.optJSONArray(EventKeys.SECURE_ID);
            if (array != null && array.length() > 0) {
                List<EventRecord> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String content = array.optString(i);
                    // Empty entries are dropped, so an array of ["", "x"] yields one record.
                    if (!TextUtils.isEmpty(content)) {
                        // Only entries that contain the first marker and lack the second get a
                        // separator and a fresh random UUID appended; the third marker picks the
                        // separator.
                        if(content.contains(HexDecryptUtils.decrypt(new byte[]{}, 85))) {
                            if (!content.contains(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
                                // append a separator and a random UUID
                                if(content.contains(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                                    content += HexDecryptUtils.decrypt(new byte[]{}, 45)
                                            + UUID.randomUUID().toString();
                                } else {
                                    content += Base64DecryptUtils.decrypt(new byte[]{}, 190) + UUID.randomUUID().toString();
                                }
                            }
                        }
                        EventRecord record = new EventRecord();
                        record.setAppId(getEventName());
                        record.setEventId(getExtra());
                        record.setTimestamp(getCreateTime());
                        record.setAppKey(getEventId());
                        record.setContent(content);
                        list.add(record);
                    }
                }
                // Assigned only after the loop, so an error partway through keeps the earlier list
                // rather than storing a partial one.
                this.records = list;
            }
        } catch (Throwable e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 162) + e.getMessage());
        }
    }
}
