// Stand-in for the outside ad SDK core's SdkContext: the same context and config as the core AppContext.
package com.qq.e.comm.plugin.core;

public class SdkContext extends AppContext {
    private SdkContext() {
    }
}
