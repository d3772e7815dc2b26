package com.xiaomi.onetrack.database2;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One upload's worth of stored events: their JSON, how many, their row ids, and whether it is the last batch.
 */
public class EventBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
