// Stand-in for the outside ad SDK core's ad type checks under the check package: the support one serves.
package com.qq.e.comm.plugin.check;

public class AdTypeChecker extends com.qq.e.comm.plugin.support.AdTypeChecker {
}
