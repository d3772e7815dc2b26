package ad.render;

import sdk.ads.core.internal.common.monitor.ExposureMonitor;

/**
 * The banner's name for the exposure timer of its action button.
 */
public class StaticAdRenderer extends ExposureMonitor {

    public StaticAdRenderer(boolean repeat) {
        super(repeat);
    }

    public boolean isRunning() {
        return isMonitoring();
    }
}
