/*
 * Carries one ad callback to the engine. The four constructor values are final. Source and error
 * details are added afterwards through setters that return the same object, and they stay as empty
 * strings and zero until those setters are called. The class only stores and returns values;
 * toString flattens all ten fields into one line for logging.
 */
package app.sdk.bridge;

/**
 * An ad's click (event type 0) or result (event type 3), posted on EventBus for the engine
 * ({@code GameSdkActivity.adevent}).
 */
public class AdEvent {
    public static final int CLICK = 0;
    public static final int RESULT = 3;

    /**
     * One of CLICK or RESULT, passed in by whoever builds the event.
     */
    private final int eventType;
    private final String adName;
    private final String adType;
    private final int resultCode;
    /**
     * Empty rather than null until setSource is called; setSource stores whatever it receives,
     * nulls included.
     */
    private String openType = "";
    private String platform = "";
    private String agentName = "";
    private String placementId = "";
    private String errorMessage = "";
    /**
     * Zero until setError is called.
     */
    private int errorCode;

    public AdEvent(int eventType, String adName, String adType, int resultCode) {
        this.eventType = eventType;
        this.adName = adName;
        this.adType = adType;
        this.resultCode = resultCode;
    }

    /**
     * Returns this so it can be chained after the constructor, for example new
     * AdEvent(AdEvent.RESULT, name, type, code).setSource(...).setError(...).
     */
    public AdEvent setSource(String openType, String platform, String agentName, String placementId) {
        this.openType = openType;
        this.platform = platform;
        this.agentName = agentName;
        this.placementId = placementId;
        return this;
    }

    /**
     * Sets the code and the message together; setting only one of them leaves the other at its
     * default.
     */
    public AdEvent setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        return this;
    }

    public int getEventType() {
        return eventType;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdType() {
        return adType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Puts the error code and message into one field separated by a space, so an event without
        // setError prints "error=0 ".
        return "AdEvent{type=" + eventType + ", name=" + adName + ", adType=" + adType + ", result=" + resultCode
                + ", openType=" + openType + ", platform=" + platform + ", agent=" + agentName + ", placement="
                + placementId + ", error=" + errorCode + " " + errorMessage + "}";
    }
}
