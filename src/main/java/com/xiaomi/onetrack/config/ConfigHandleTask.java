package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/**
 * Runs the delayed fetch of one app id's event config that the upload answer asked for, and clears its
 * "already scheduled" flag.
 */
public class ConfigHandleTask implements Runnable {
    private final CloudConfigFetcher.ConfigHandler handler;
    private final String id;

    public ConfigHandleTask(CloudConfigFetcher.ConfigHandler handler, String id) {
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        try {
            CloudConfigFetcher.requestConfigs(ids);
        } finally {
            CloudConfigFetcher.getFlags().remove(id);
        }
    }
}
