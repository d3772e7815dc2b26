// Stand-in for the outside ad SDK core's report parameters: keeps the pairs it is given, in order.
package com.qq.e.comm.plugin.report;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public ReportParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Map<String, Object> toMap() {
        return params;
    }

    @Override
    public String toString() {
        return new JSONObject(params).toString();
    }
}
