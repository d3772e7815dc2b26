// Stand-in for the outside ad SDK core's ad object: the request fields it is given.
package com.qq.e.comm.plugin.ad;

public class AdObject {
    private final String posId;
    private final int adTypeId;
    private boolean extendedRequest;
    private int reportMode;

    public AdObject(String posId, int adTypeId) {
        this.posId = posId;
        this.adTypeId = adTypeId;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public boolean isExtendedRequest() {
        return extendedRequest;
    }

    public void setExtendedRequest(boolean extendedRequest) {
        this.extendedRequest = extendedRequest;
    }

    public int getReportMode() {
        return reportMode;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }
}
