package sdk.api;

public interface ConfigCallback {
    void onConfigReady(ConfigSource source);
}
