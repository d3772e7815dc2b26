// Stand-in for the outside ad SDK core's server-config decoder: hands the object back as given (nothing is encoded here).
package com.qq.e.comm.plugin.config;

import org.json.JSONObject;

public class ConfigParser {
    private static final ConfigParser instance = new ConfigParser();

    public static ConfigParser getInstance() {
        return instance;
    }

    public JSONObject decode(JSONObject jsonObject) {
        return jsonObject;
    }
}
