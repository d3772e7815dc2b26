// Stand-in for an outside ad-tracking library: keeps the config it is given; the tracking address for an event is the event address as given.
package com.tencent.ams.a.a.a;

import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();
    private String config;

    public static a_2 a() {
        return instance;
    }

    public void b(Context context, String config) {
        this.config = config;
    }

    public String a(String event) {
        return event;
    }
}
