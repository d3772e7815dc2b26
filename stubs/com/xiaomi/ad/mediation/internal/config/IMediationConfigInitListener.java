// Stand-in for the Xiaomi ad mediation SDK's init listener.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onFailed(int errcode);

    void onSuccess();
}
