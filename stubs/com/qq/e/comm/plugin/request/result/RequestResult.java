// Stand-in for the outside ad SDK's request result: the code it is given.
package com.qq.e.comm.plugin.request.result;

public class RequestResult {
    private final int code;

    public RequestResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
