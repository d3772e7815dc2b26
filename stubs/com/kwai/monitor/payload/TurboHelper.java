// Stand-in for Kuaishou's channel payload reader (com.kwai.monitor.payload.TurboHelper): no Kuaishou payload is read here, so no channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    /** The install channel written by Kuaishou's packer; "" here (none). */
    public static String getChannel(Context context) {
        return "";
    }
}
