// Stand-in for the outside ad SDK core's report context under the stat package: the report one serves.
package com.qq.e.comm.plugin.stat;

public class BidContext extends com.qq.e.comm.plugin.report.BidContext {
}
