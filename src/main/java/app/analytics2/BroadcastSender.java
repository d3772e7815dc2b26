package app.analytics2;

/**
 * {@link AnalyticsTracker} under the name {@code AppContext} calls for the ad debug and log switches.
 */
public final class BroadcastSender extends AnalyticsTracker {
    private BroadcastSender() {
    }
}
