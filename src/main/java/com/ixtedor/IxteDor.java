/*
 * Declares a single static native method that returns a String.
 */
package com.ixtedor;

public final class IxteDor {
    private IxteDor() {}

    public static native String rLdoVAKDGXsGMfCKYU();
}
