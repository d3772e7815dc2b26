// Stand-in for the outside ad SDK core's app info of an ad: a plain holder of the fields it is given.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class AdInfo2 {
    public String appName;
    public String packageName;
    public String[] permissions;
    public String versionName;
    public String developer;
    public String privacyUrl;

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "AdInfo2{appName=" + appName + ", packageName=" + packageName + ", permissions=" + Arrays.toString(permissions)
                + ", versionName=" + versionName + ", developer=" + developer + ", privacyUrl=" + privacyUrl + "}";
    }
}
