// Stand-in for the outside ad SDK core's report parameters under the stat package: the report one serves.
package com.qq.e.comm.plugin.stat;

public class ReportParams extends com.qq.e.comm.plugin.report.ReportParams {
}
