package sdk.api;

public interface LogCallback {
    void onMessage(String message);
}
