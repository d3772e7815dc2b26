/*
 * Adds no behaviour of its own: both constructors forward to RoundedImageView, so the class can be
 * created in code and inflated from layout XML.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelridex.RoundedImageView;

/**
 * 圆角图片，即 {@link RoundedImageView}
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
