// Stand-in for the outside native config library's com.config.ConfigKeyResolver (JNI): called members only; without the native mapping each value is handed back as given.
package com.config;

public class ConfigKeyResolver {

    /** The native mapping of a placement id: the id itself (no native mapping). */
    public static String resolve(String placementId) {
        return placementId;
    }

    /** The native rewrite of an ad's JSON for its frame: the JSON itself (no native mapping). */
    public static String resolve(String json, int frameWidth, int frameHeight, int backgroundColor, int placement, int flag) {
        return json;
    }
}
