// Stand-in for the outside ad SDK core's report event: the id, values and parameters it is given.
package com.qq.e.comm.plugin.report;

public class ReportEvent {
    private final int id;
    private long sessionId;
    private int adType;
    private Integer value;
    private BidContext bidContext;
    private ReportParams params;

    public ReportEvent(int id) {
        this.id = id;
    }

    public int getId() { return id; }
    public ReportEvent setSessionId(long sessionId) { this.sessionId = sessionId; return this; }
    public ReportEvent setAdType(int adType) { this.adType = adType; return this; }
    public ReportEvent setValue(Integer value) { this.value = value; return this; }
    public Integer getValue() { return value; }
    public void setBidContext(BidContext bidContext) { this.bidContext = bidContext; }
    public BidContext getBidContext() { return bidContext; }
    public void setParams(ReportParams params) { this.params = params; }
    public ReportParams getParams() { return params; }

    @Override
    public String toString() {
        return "ReportEvent{id=" + id + (value == null ? "" : ", value=" + value) + (bidContext == null ? "" : ", " + bidContext)
                + (params == null ? "" : ", params=" + params) + "}";
    }
}
