// Stand-in for the Xiaomi MiMo ad SDK's network type enum (only the values the app compares against).
package com.miui.zeus.mimo.sdk.utils.network;

public enum AdNetType {
    NETWORK_WIFI(1),
    NETWORK_4G(4);

    public final int value;

    AdNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
