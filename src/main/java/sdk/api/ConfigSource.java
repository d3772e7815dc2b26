package sdk.api;

import java.util.HashMap;

public class ConfigSource {

    public void load(HashMap<String, String> params) {
        throw null;
    }

    public int getCount() {
        throw null;
    }

    public String getSummary() {
        throw null;
    }
}
