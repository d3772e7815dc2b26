// Stand-in for Glide (com.github.bumptech.glide, an AAR): with(context) gives a request manager that decodes images plainly.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
