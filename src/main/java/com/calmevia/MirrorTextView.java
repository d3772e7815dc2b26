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
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        wrappedView.layout(i, i2, i3, i4);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (wrappedView.getText() == null || !wrappedView.getText().equals(getText())) {
            wrappedView.setText(getText());
            postInvalidate();
        }
        wrappedView.measure(i, i2);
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
