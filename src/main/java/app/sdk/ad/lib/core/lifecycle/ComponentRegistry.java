package app.sdk.ad.lib.core.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the popups that are alive (weakly, so a dropped popup leaves with the collector).
 */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public final Set<PopupHost> hosts = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<PopupHost, Boolean>()));

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public void register(PopupHost host) {
        if (host != null) {
            hosts.add(host);
        }
    }
}
