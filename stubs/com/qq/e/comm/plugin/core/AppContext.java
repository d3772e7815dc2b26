// Stand-in for the outside ad SDK core's AppContext: holds what the host gives it (context, app id, plugin version) and the SDK's config store.
package com.qq.e.comm.plugin.core;

import android.content.Context;
import android.os.Build;

import com.qq.e.comm.plugin.core.config.AdConfig;

public class AppContext {
    private static final AppContext instance = new AppContext();

    private Context context;
    private final AdConfig config = new AdConfig();
    private final AppInfo appInfo = new AppInfo();
    private final PluginInfo pluginInfo = new PluginInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final AppStatus appStatus = new AppStatus();

    protected AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context;
        appInfo.appId = appId;
        appInfo.packageName = context == null ? null : context.getPackageName();
    }

    public Context getContext() {
        return context;
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdConfig getSettings() {
        return config;
    }

    public AdConfig getAdConfig() {
        return config;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AppInfo getAppConfig() {
        return appInfo;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static class AppInfo {
        String appId;
        String packageName;

        public String getAppId() {
            return appId;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    public class AppStatus {
        public AppStatus getConfig() {
            return this;
        }

        public int getAppId() {
            try {
                return Integer.parseInt(appInfo.appId);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class PluginInfo {
        private int version;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    public static class DeviceInfo {
        public String getManufacturer() {
            return Build.MANUFACTURER;
        }
    }
}
