/*
 * One shared instance reports the host app's package name, fetched from AppContext on each call
 * rather than stored.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.event3.AppContext;

public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return AppContext.getPackageName();
    }
}
