// Stand-in for the outside ad SDK core's request callback.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;

public interface RequestCallback {
    void onSuccess(HttpRequest2 request, HttpResponse response);

    void onFailure(Exception e);
}
