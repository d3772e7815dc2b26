// Stand-in for ByteDance's Hume channel reader (com.bytedance.applog.convert.hume.readapk.HumeSDK): no Hume channel block is read here, so no channel.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /** The install channel written by ByteDance's packer; "" here (none). */
    public static String getChannel(Context context) {
        return "";
    }
}
