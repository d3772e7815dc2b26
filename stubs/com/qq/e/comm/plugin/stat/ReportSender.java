// Stand-in for the outside ad SDK core's event report channel under the stat package: the report one serves.
package com.qq.e.comm.plugin.stat;

public class ReportSender extends com.qq.e.comm.plugin.report.ReportSender {
}
