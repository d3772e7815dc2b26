/*
 * Callback contract for drawing a frame onto a canvas with paint and bitmap, and for reacting to
 * bounds changes.
 */
package app.render.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface PaintCallback {

    /**
     * 绘制回调
     */
    void drawFrame(Canvas canvas, Paint paint, Bitmap bitmap);

    /**
     * 大小发生变化
     */
    void onBoundsChanged(Rect bounds);
}
