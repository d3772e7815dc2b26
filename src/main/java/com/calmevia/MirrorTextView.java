/*
 * Keeps a second TextView in step with this one: measuring copies this view's text into it when
 * the two differ, layout bounds and layout params are forwarded unchanged, and drawing paints it
 * underneath this view's own text. The public field must be assigned before any of these callbacks
 * run.
 */
package com.calmevia;

import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class MirrorTextView extends TextView {
    public TextView wrappedView;

    @Override
    public void onDraw(Canvas canvas) {
        wrappedView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        wrappedView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // postInvalidate runs only when the text actually changed, so repeated measures with equal
        // text schedule no extra redraw.
        if (wrappedView.getText() == null || !wrappedView.getText().equals(getText())) {
            wrappedView.setText(getText());
            postInvalidate();
        }
        wrappedView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        wrappedView.setLayoutParams(layoutParams);
    }

    protected MirrorTextView() {
        super(null);
    }
}
