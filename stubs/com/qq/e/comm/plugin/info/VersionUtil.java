// Stand-in for the outside ad SDK's version info under the info package: the version one serves.
package com.qq.e.comm.plugin.info;

public class VersionUtil extends com.qq.e.comm.plugin.version.VersionUtil {
}
