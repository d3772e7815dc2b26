package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/**
 * One read of stored ping URLs: how many, the records, and whether every stored row has been read.
 */
public class QueryResult {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean lastBatch;

    public QueryResult(int count, ArrayList<EventRecord> events, boolean lastBatch) {
        this.count = count;
        this.events = events;
        this.lastBatch = lastBatch;
    }
}
