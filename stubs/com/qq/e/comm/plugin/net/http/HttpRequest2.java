// Stand-in for the outside ad SDK core's HTTP request: address, method, headers and body as given.
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {
    public enum HttpMethod {
        GET,
        POST
    }

    private final String url;
    private final HttpMethod method;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest2(String url, HttpMethod method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public String getUrl() { return url; }
    public HttpMethod getMethod() { return method; }
    public byte[] getBody() { return body; }
    public Map<String, String> getHeaders() { return headers; }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
