// Stand-in for the MiMo ad SDK's touch-recording FrameLayout: a plain FrameLayout that keeps the last touch
// (down/up points, size, place on screen) for the click report.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ad.tracking.ClickParams;

public class EventRecordFrameLayout extends FrameLayout {
    public ClickParams viewEventInfo = new ClickParams();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        viewEventInfo = EventRecordRelativeLayout.record(this, ev, viewEventInfo);
        return super.onInterceptTouchEvent(ev);
    }

    public ClickParams getViewEventInfo() {
        return viewEventInfo;
    }
}
