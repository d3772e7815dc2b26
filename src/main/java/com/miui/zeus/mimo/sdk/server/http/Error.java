package com.miui.zeus.mimo.sdk.server.http;

/**
 * Why an API request gave no usable result; its value is reported as the ad error code.
 */
public enum Error {
    EXCEPTION(1),
    NULL_RESPONSE(2),
    INVALID_RESPONSE(3),
    SERVER(4),
    NO_CONTENT(5);

    public final int value;

    Error(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
