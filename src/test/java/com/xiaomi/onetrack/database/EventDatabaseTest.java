/*
 * Checks EventDatabase.shouldRetry with the current time, an earlier time and a send count, right
 * at the edge of each interval. A count of 0 is due at once. Counts 1, 2 and 3 become due exactly
 * when the gap reaches 1,000, 15,000 and 900,000 ms, one millisecond short giving false. A count
 * of 4 is refused even with a gap of 100,000,000 ms.
 */
package com.xiaomi.onetrack.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {

    @Test
    public void aPingIsSentAgainOnceTheIntervalForItsSendCountHasPassed() {
        EventDatabase db = EventDatabase.getInstance();
        long now = 100_000_000L;
        assertTrue(db.shouldRetry(now, now, 0));
        // the default intervals: 1 s, 15 s, 15 min
        assertFalse(db.shouldRetry(now, now - 999, 1));
        assertTrue(db.shouldRetry(now, now - 1_000, 1));
        assertFalse(db.shouldRetry(now, now - 14_999, 2));
        assertTrue(db.shouldRetry(now, now - 15_000, 2));
        assertFalse(db.shouldRetry(now, now - 899_999, 3));
        assertTrue(db.shouldRetry(now, now - 900_000, 3));
        // sends used up
        assertFalse(db.shouldRetry(now, 0, 4));
    }
}
