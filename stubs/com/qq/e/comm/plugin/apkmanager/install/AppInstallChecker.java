// Stand-in for the outside ad SDK's installed-app check under the install package: the util one serves.
package com.qq.e.comm.plugin.apkmanager.install;

public class AppInstallChecker extends com.qq.e.comm.plugin.apkmanager.util.AppInstallChecker {
}
