// Stand-in for the outside ad SDK's download cache: keeps the files it is given per ad spec.
package com.qq.e.comm.plugin.download;

import com.qq.e.comm.plugin.model.AdSpec;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadCache {
    private static final DownloadCache instance = new DownloadCache();
    private final Map<AdSpec, File> files = new HashMap<>();

    public static DownloadCache getInstance() {
        return instance;
    }

    public void put(AdSpec adSpec, File file) {
        files.put(adSpec, file);
    }

    public File find(AdSpec adSpec) {
        return files.get(adSpec);
    }
}
