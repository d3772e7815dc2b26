// Stand-in for the outside ad SDK core's report context under the bid package: the report one serves.
package com.qq.e.comm.plugin.bid;

public class BidContext extends com.qq.e.comm.plugin.report.BidContext {
}
