// Stand-in for the MiMo ad SDK's touch-recording RelativeLayout: a plain RelativeLayout that keeps the last touch
// (down/up points, size, place on screen) for the click report.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ad.tracking.ClickParams;

public class EventRecordRelativeLayout extends RelativeLayout {
    public ClickParams viewEventInfo = new ClickParams();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        viewEventInfo = record(this, ev, viewEventInfo);
        return super.onInterceptTouchEvent(ev);
    }

    public ClickParams getViewEventInfo() {
        return viewEventInfo;
    }

    // Same slots as the app's banner views: down x/y, up x/y, width, height, screen x/y.
    static ClickParams record(View view, MotionEvent ev, ClickParams info) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            info = new ClickParams();
            info.pauseCount = (int) ev.getX();
            info.viewCount = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            info.playCount = (int) ev.getX();
            info.closeCount = (int) ev.getY();
            info.skipCount = view.getWidth();
            info.replayCount = view.getHeight();
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            info.finishCount = pos[0];
            info.clickCount = pos[1];
        }
        return info;
    }
}
