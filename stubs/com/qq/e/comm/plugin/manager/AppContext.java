// Stand-in for the outside ad SDK core's AppContext under the manager package: the core one serves.
package com.qq.e.comm.plugin.manager;

public class AppContext extends com.qq.e.comm.plugin.core.AppContext {
    private AppContext() {
    }
}
