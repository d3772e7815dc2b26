// Stand-in for the outside ad SDK core's id mapping table: keeps the mappings it is given.
package com.qq.e.comm.plugin.mapping;

import java.util.HashMap;
import java.util.Map;

public class AdIdMapper {
    private static final AdIdMapper instance = new AdIdMapper();
    private final Map<String, Integer> ids = new HashMap<>();

    public static AdIdMapper getInstance() {
        return instance;
    }

    public void put(String value, int id) {
        ids.put(value, id);
    }

    public void clear() {
        ids.clear();
    }

    public int getMappedId(String value, int defValue) {
        Integer id = ids.get(value);
        return id == null ? defValue : id;
    }

    public int getMappedId(String posId, String value, int defValue) {
        return getMappedId(value, defValue);
    }

    public int lookup(String appId, String value, int defValue) {
        return getMappedId(value, defValue);
    }
}
