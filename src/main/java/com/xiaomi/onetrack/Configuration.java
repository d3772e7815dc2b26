/*
 * Holds immutable tracking settings made through Builder: build copies the builder's app id,
 * channel, mode and switches into final fields, so later changes to the builder do not affect a
 * Configuration that is already built.
 */
package com.xiaomi.onetrack;

/**
 * How an {@link OneTrack} instance tracks: the app id its events go under, channel, mode and switches.
 */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String pluginId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final boolean international;
    private final boolean exceptionCatcherEnable;
    private final boolean autoTrackActivityAction;

    private Configuration(Builder builder) {
        appId = builder.appId;
        // Ad events share the main app id, and pluginId and international are fixed to "" and
        // false because the builder has no setters for them.
        adEventAppId = builder.appId;
        pluginId = "";
        channel = builder.channel;
        mode = builder.mode;
        international = false;
        exceptionCatcherEnable = builder.exceptionCatcherEnable;
        autoTrackActivityAction = builder.autoTrackActivityAction;
    }

    public String getAppId() {
        return appId;
    }

    /** The app id ad events go under: the same app id. */
    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    /** Whether a failure while tracking is caught and logged instead of thrown to the caller. */
    public boolean isExceptionCatcherEnable() {
        // OneTrack.track reads this flag when building an event fails: true logs the failure, and
        // false rethrows it as an IllegalStateException on the executor thread.
        return exceptionCatcherEnable;
    }

    public static class Builder {
        private String appId;
        private String channel;
        /**
         * Stays APP unless setMode is called.
         */
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean exceptionCatcherEnable;
        private boolean autoTrackActivityAction;

        /**
         * Each setter returns this, so calls can be chained before build.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        public Configuration build() {
            // build can be called more than once; each call gives a separate Configuration from
            // the builder's current values.
            return new Configuration(this);
        }
    }
}
