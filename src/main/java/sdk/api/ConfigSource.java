package sdk.api;

import java.util.HashMap;

/**
 * A sign-in/share service's answer: its code (0 = done), its message and the values it carries (user info, login result).
 */
public class ConfigSource {
    private final int count;
    private final String summary;
    private final HashMap<String, String> values = new HashMap<>();

    public ConfigSource(int count, String summary, HashMap<String, String> values) {
        this.count = count;
        this.summary = summary;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public void load(HashMap<String, String> params) {
        params.putAll(values);
    }

    public int getCount() {
        return count;
    }

    public String getSummary() {
        return summary;
    }
}
