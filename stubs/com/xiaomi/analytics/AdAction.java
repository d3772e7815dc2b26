// Stand-in for the Xiaomi analytics service's AdAction: an Action with its ad event, slot and monitor URLs.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    private final String slot;
    private final String event;
    private final List<String> adMonitors = new ArrayList<>();

    AdAction(String slot, String event) {
        this.slot = slot;
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        if (urls != null) {
            adMonitors.addAll(urls);
        }
        return this;
    }

    public List<String> getAdMonitors() {
        return adMonitors;
    }

    public String getEvent() {
        return event;
    }
}
