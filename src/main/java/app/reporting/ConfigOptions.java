package app.reporting;

/**
 * Holder for a set of boolean config options.
 * <p/>
 * This class should be instantiated using {@link ConfigOptions.Builder}.
 */
public final class ConfigOptions {

    public final boolean verbose;

    public final boolean keepAlive;

    public ConfigOptions(Builder opts) {
        this.verbose = Builder.isVerbose(opts);
        // The remaining options are read but not kept
        Builder.isRetryOnFail(opts);
        Builder.isCacheResults(opts);
        Builder.isSslVerify(opts);
        Builder.isFollowRedirects(opts);
        this.keepAlive = Builder.isKeepAlive(opts);
    }

    /**
     * Accessor to see {@link Builder#setVerbose(boolean)}.
     */
    public boolean getVerbose() {
        return this.verbose;
    }

    /**
     * Accessor to see {@link Builder#keepAlive}.
     */
    public boolean getKeepAlive() {
        return this.keepAlive;
    }

    /**
     * Builder for constructing the properties of {@link ConfigOptions}.  Verbose
     * output is off by default; all other options are on.
     */
    public static final class Builder {

        public boolean verbose;

        public boolean retryOnFail;

        public boolean cacheResults;

        public boolean sslVerify;

        public boolean followRedirects;

        public boolean keepAlive;


    public static boolean isVerbose(Builder ob) {
        return ob.verbose;
    }
    public static boolean isRetryOnFail(Builder ob) {
        return ob.retryOnFail;
    }
    public static boolean isCacheResults(Builder ob) {
        return ob.cacheResults;
    }
    public static boolean isSslVerify(Builder ob) {
        return ob.sslVerify;
    }
    public static boolean isFollowRedirects(Builder ob) {
        return ob.followRedirects;
    }
    public static boolean isKeepAlive(Builder ob) {
        return ob.keepAlive;
    }
    public Builder setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }
    public ConfigOptions build() {
        return new ConfigOptions(this);
    }
    public Builder disableRetryOnFail() {
        this.retryOnFail = false;
        return this;
    }
    public Builder disableFollowRedirects() {
        this.followRedirects = false;
        return this;
    }
        public Builder() {
            this.verbose = false;
            this.retryOnFail = true;
            this.cacheResults = true;
            this.sslVerify = true;
            this.followRedirects = true;
            this.keepAlive = true;
        }
    }
}
