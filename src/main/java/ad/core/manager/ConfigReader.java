package ad.core.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad source's start-up values (app id, keys, ...) for the plugin that serves it.
 */
public class ConfigReader {
    public final String adapterName;
    public final HashMap<String, String> values = new HashMap<>();

    public ConfigReader(String adapterName, Map<String, String> values) {
        this.adapterName = adapterName;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public String getAdapterName() {
        return adapterName;
    }
}
