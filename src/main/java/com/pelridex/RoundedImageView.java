/*
 * An ImageView that draws its drawable as a bitmap filled into a rounded rectangle. The
 * three-argument constructor sets up an anti-aliased Paint and a Matrix and reads the corner
 * radius from an XML attribute. Each onDraw converts the drawable with toBitmap, wraps it in a
 * clamped BitmapShader, scales it so it covers the view, and fills a round rect the size of the
 * view. ImageView's own drawing is never called, so scaleType has no effect here.
 */
package com.pelridex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jh.gsdts.mig.R;

/**
 * @Description 自定义圆角图片
 **/
public class RoundedImageView extends AppCompatImageView {
    // 圆角的半径
    private int radius = 10;
    /**
     * Rebuilt on every draw from the current drawable.
     */
    private BitmapShader shader;
    private Paint paint;
    private Matrix matrix;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //禁用硬件加速
            setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.b36});
        // A missing attribute, including the null attrs passed by the one-argument constructor,
        // gives 0. That replaces the field default of 10 and draws square corners.
        radius = typedArray.getDimensionPixelOffset(0, 0);
    }

    /**
     * 将该图片转换为位图
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size, such as a color drawable, are rendered at the view's
        // current size.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // A negative radius is clamped to 0 and stays clamped for later draws.
        if (this.radius < 0) {
            this.radius = 0;
        }
        //将该图片转换为位图
        Bitmap b = toBitmap(getDrawable());
        //BitmapShader, 用位图填充绘制区域
        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        // Example: a 100x50 bitmap in a 200x200 view gives scaleW 2 and scaleH 4. The larger
        // value, 4, is used, so the image becomes 400x200, is anchored at the top-left, and is cut
        // off past the right edge.
        if (b.getWidth() != getWidth() || b.getHeight() != getHeight()) {
            // 位图与view的宽高不一致时，按较大的缩放比例缩放位图，使其铺满view
            float scaleW = getWidth() * 1.0f / b.getWidth();
            float scaleH = getHeight() * 1.0f / b.getHeight();
            scale = Math.max(scaleW, scaleH);
        }

        //通过Matrix来调节图片，这里主要进行缩放
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // Because the larger scale was chosen, the scaled bitmap covers this rect, so CLAMP has no
        // edge pixels to stretch apart from rounding.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * The new radius is used at the next draw; this method does not call invalidate.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
