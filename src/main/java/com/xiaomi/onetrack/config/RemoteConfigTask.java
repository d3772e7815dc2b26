package com.xiaomi.onetrack.config;

/**
 * Fetches the remote config when it is missing or due.
 */
public class RemoteConfigTask implements Runnable {
    @Override
    public void run() {
        RemoteConfig.fetchIfExpired();
    }
}
