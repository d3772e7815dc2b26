// Stand-in for the outside ad SDK core's config store: keeps the values it is given, overall or per ad position.
package com.qq.e.comm.plugin.core.config;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Map<String, Object>> posValues = new HashMap<>();
    private boolean serviceStateCheckEnabled;

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void put(String key, String posId, Object value) {
        Map<String, Object> map = posValues.get(key);
        if (map == null) {
            map = new HashMap<>();
            posValues.put(key, map);
        }
        map.put(posId, value);
    }

    public void clear() {
        values.clear();
        posValues.clear();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public String getString(String key, String posId, String defValue) {
        Map<String, Object> map = posValues.get(key);
        Object value = map == null ? null : map.get(posId);
        return value == null ? defValue : String.valueOf(value);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return toInt(values.get(key), defValue);
    }

    public int getInteger(String key, int defValue) {
        return getInt(key, defValue);
    }

    public int getInt(String key, String posId, int defValue) {
        Map<String, Object> map = posValues.get(key);
        return toInt(map == null ? null : map.get(posId), defValue);
    }

    public int getIntForPosId(String key, String posId, int defValue) {
        return getInt(key, posId, defValue);
    }

    public int getCheckResult(String key, String sessionId, int defValue) {
        return getInt(key, sessionId, defValue);
    }

    public boolean isServiceStateCheckEnabled() {
        return serviceStateCheckEnabled;
    }

    public void setServiceStateCheckEnabled(boolean enabled) {
        serviceStateCheckEnabled = enabled;
    }

    private static int toInt(Object value, int defValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }
}
