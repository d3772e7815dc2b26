package com.xiaomi.onetrack.util;

/**
 * The remote config the events are built under: its version is the tag the last config answer carried.
 */
public class AppConfig {
    public String getVersion() {
        return PrefsUtil.getConfigTag();
    }
}
