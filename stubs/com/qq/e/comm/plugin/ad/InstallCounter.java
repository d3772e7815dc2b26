// Stand-in for the outside ad SDK core's install counter: counts the ad ids it is given per kind; flush hands the counts over.
package com.qq.e.comm.plugin.ad;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallCounter {
    public static final List<Map<Integer, List<String>>> flushed = new ArrayList<>();

    private final Map<Integer, List<String>> ids = new LinkedHashMap<>();

    public void record(String adId, int kind) {
        List<String> list = ids.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            ids.put(kind, list);
        }
        list.add(adId);
    }

    public void flush() {
        if (!ids.isEmpty()) {
            flushed.add(new LinkedHashMap<>(ids));
            ids.clear();
        }
    }
}
