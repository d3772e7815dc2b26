// Stand-in for the native bridge com.payment.PaymentBridge (a JNI library that can't be had): nativeInit does nothing.
package com.payment;

public final class PaymentBridge {
    private PaymentBridge() {
    }

    public static void nativeInit() {
    }
}
