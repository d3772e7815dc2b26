// Stand-in for the outside ad SDK's apk download manager: keeps the download status it is given per package (0 when none).
package com.qq.e.comm.plugin.apkmanager;

import java.util.HashMap;
import java.util.Map;

public class ApkManager {
    private static final ApkManager instance = new ApkManager();
    private final Map<String, Integer> statuses = new HashMap<>();

    public static ApkManager getInstance() {
        return instance;
    }

    public int getStatus(String packageName) {
        Integer status = statuses.get(packageName);
        return status == null ? 0 : status;
    }

    public void setStatus(String packageName, int status) {
        statuses.put(packageName, status);
    }
}
