package com.qq.ads.comm.plugin.util;

/**
 * {@link app.config.store.LogUtil} under the name this package calls.
 */
public class LogUtil extends app.config.store.LogUtil {
}
