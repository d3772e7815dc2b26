/*
 * Holds one queued event: its ids, type, status, time, payload text, database row id and retry
 * count, with getters and setters plus a second set of names for some of the same fields.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class EventRecord {
    private static final String TAG = null;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_INSTANT = 2;

    /**
     * Ids start empty rather than null, so isValid fails until appId and appKey are set.
     */
    private String eventId = "";
    private String appId = "";
    private String appKey = "";

    /**
     * Defaults to 0, the value of TYPE_NORMAL.
     */
    private int type;
    private int status = 0;
    private long timestamp;
    private String content;
    private int id;
    private int retryCount;

    public String getEventId() { return eventId; }

    public int getType() { return type; }

    public String getContent() { return content; }

    public long getTimestamp() { return timestamp; }

    public String getAppId() { return appId; }

    public String getAppKey() { return appKey; }

    public int getStatus() { return status; }

    /**
     * True only when content, appId and appKey are all non-empty; eventId and type are not
     * checked. Any exception is logged and reported as false.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(appKey);
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 179) + e.getMessage());
        }
        return false;
    }

    public void setEventId(String eventId) { this.eventId = eventId; }

    public void setContent(String content) { this.content = content; }

    public void setAppId(String appId) { this.appId = appId; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public void setType(int type) { this.type = type; }

    public void setStatus(int status) { this.status = status; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    // The names the ping database uses: the event key, the type, the app's package, the URL, the row id and sends so far
    public String getEventName() { return eventId; }

    public int getEventType() { return type; }

    /**
     * Not stored per record: every instance returns the package name held by AppContext.
     */
    public String getPackageName() { return com.xiaomi.onetrack.event3.AppContext.getPackageName(); }

    /**
     * Writes the same field as setContent.
     */
    public void setData(String data) { this.content = data; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
}
