// Stand-in for the MiMo ad SDK's proxy to the MSA system service's shared disk cache (only the members the app calls).
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

/**
 * The MSA system service that holds the shared cache is not on this device: every call answers
 * {@link #UNAVAILABLE}, so callers keep to their own disk cache.
 */
public class MsaDiskLruCacheProxyService {
    public static final int UNAVAILABLE = -1;

    public Context context;

    public MsaDiskLruCacheProxyService(Context context) {
        this.context = context;
    }

    // hands a cached file to the service; 0 when it took it
    public int a(String filePath) {
        return UNAVAILABLE;
    }

    // restores a file from the service; 0 when it restored it
    public int b(String filePath) {
        return UNAVAILABLE;
    }
}
