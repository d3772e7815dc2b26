// Stand-in for the Xiaomi analytics service's Actions factory.
package com.xiaomi.analytics;

public class Actions {
    public static AdAction newAdAction(String event) {
        return new AdAction(null, event);
    }

    public static AdAction newAdAction(String slot, String event) {
        return new AdAction(slot, event);
    }
}
