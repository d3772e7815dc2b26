/*
 * Closes a Closeable, ignoring null, and logs any exception that close raises instead of throwing
 * it.
 */
package com.xiaomi.ad.common.io;

import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;

public final class StreamCloser {
    private StreamCloser() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                MLog.e("StreamCloser", "close failed", e);
            }
        }
    }
}
