/*
 * Tracks one process-wide session that starts when INSTANCE is created: the whole seconds elapsed
 * since then, and per-key counters that start at 1.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 本次会话的计数：基准值为会话开始后的秒数，每个键的值为该键在本次会话中被取用的次数
 */
public class SessionHelper {
    public static final SessionHelper INSTANCE = new SessionHelper();

    public final long startTime = SystemClock.elapsedRealtime();
    public final Map<String, Integer> counts = new HashMap<>();

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    public int getBaseValue() {
        // elapsedRealtime is unaffected by wall-clock changes, and integer division truncates, so
        // 2,999 ms gives 1.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public synchronized int getValue(String key) {
        Integer count = counts.get(key);
        // The first request for a key yields 1 and the third yields 3; synchronized because
        // HashMap is not thread-safe.
        int value = count == null ? 1 : count + 1;
        counts.put(key, value);
        return value;
    }
}
