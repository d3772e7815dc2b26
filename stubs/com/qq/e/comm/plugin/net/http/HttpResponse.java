// Stand-in for the outside ad SDK core's HTTP response: the status code it is given.
package com.qq.e.comm.plugin.net.http;

public class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
