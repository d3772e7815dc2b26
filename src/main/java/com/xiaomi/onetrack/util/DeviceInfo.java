package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The server addresses the library talks to. They are not in the sources: a run or a test sets them through the
 * system properties {@code onetrack.upload.url} (events) and {@code onetrack.config.url} (key and remote config);
 * unset, they are "" and the requests fail.
 */
public class DeviceInfo {
    public static final String PROP_UPLOAD_URL = "onetrack.upload.url";
    public static final String PROP_CONFIG_URL = "onetrack.config.url";

    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private volatile JSONObject serverConfig;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getUploadUrl() {
        return System.getProperty(PROP_UPLOAD_URL, "");
    }

    public String getConfigUrl() {
        return System.getProperty(PROP_CONFIG_URL, "");
    }

    /** Keeps the server's settings from the remote config answer. */
    public void updateConfig(JSONObject config) {
        serverConfig = config;
    }

}
