package com.xiaomi.onetrack.config;

/**
 * Fetches one app id's event config when it is missing or stale.
 */
public class ConfigRequestTask implements Runnable {
    private final String id;

    public ConfigRequestTask(String id) {
        this.id = id;
    }

    @Override
    public void run() {
        CloudConfigFetcher.fetchConfigIfStale(id);
    }
}
