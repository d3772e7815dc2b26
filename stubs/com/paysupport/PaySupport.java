// Stand-in for the outside billing support library's com.paysupport.PaySupport: a payment offered through its single ready channel is handed to the billing stand-in (which answers unpaid).
package com.paysupport;

import com.paysdk.PaySdk;

public final class PaySupport {
    private PaySupport() {
    }

    public static void onSingleChannel(int limit, int count, int payType, String name, String bucket) {
        PaySdk.pay(limit, count, payType, name, bucket);
    }
}
