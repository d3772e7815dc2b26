// Stand-in for the outside ad SDK core's bid data: the win and callback notice URLs it is given.
package com.qq.e.comm.plugin.model;

public class AdData {
    private final String resultNotice;
    private final String callbackNotice;

    public AdData(String resultNotice, String callbackNotice) {
        this.resultNotice = resultNotice;
        this.callbackNotice = callbackNotice;
    }

    public String getResultNotice() { return resultNotice; }
    public String getCallbackNotice() { return callbackNotice; }
}
