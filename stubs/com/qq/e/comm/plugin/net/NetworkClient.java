// Stand-in for the outside ad SDK core's network client: the request priorities.
package com.qq.e.comm.plugin.net;

public interface NetworkClient {
    enum RequestPriority {
        High,
        Low
    }
}
