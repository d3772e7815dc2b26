package app.tracking.config;

import android.content.Context;

import app.config.store.ConfigStore;
import app.reporting.SdkController;

/**
 * Names under which config files, folders and classes are found: the channel's {@link ConfigStore} mapping,
 * or the name itself when the mapping has none.
 */
public class TrackingConfig {
    public static TrackingConfig instance;

    public static synchronized TrackingConfig getSharedInstance() {
        if (instance == null) {
            instance = new TrackingConfig();
        }
        return instance;
    }

    public static TrackingConfig getInstance() {
        return getSharedInstance();
    }

    private ConfigStore getStore() {
        Context context = SdkController.getSharedInstance().getApplication();
        return ConfigStore.getInstance(context);
    }

    public String encode(String name) {
        return getStore().getValue(name);
    }

    // Value of a grouped entry; "" when the group or key is missing.
    public String encodePair(String group, String key) {
        return getStore().getGroupValue(group, key);
    }
}
