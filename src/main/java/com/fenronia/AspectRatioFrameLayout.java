/*
 * A FrameLayout that forces one dimension from the other using a width-to-height ratio. The ratio
 * and mode come from two XML attributes in the two-argument constructor, or from setRatio and
 * setScreenOrientation. onMeasure rewrites one MeasureSpec to EXACTLY before delegating to
 * FrameLayout. Mode 0 derives width from height and mode 1 derives height from width; any other
 * mode, or a ratio of 0, leaves both specs unchanged.
 */
package com.fenronia;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jh.gsdts.mig.R;

/**
 * @Description 根据设置的宽高比和方向调整视图尺寸的FrameLayout
 **/
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * 宽高比，宽 ÷ 高
     */
    private float ratio = 0;

    /**
     * 以高度还是宽度为基
     * 0 以高度为基计算宽度，1 以宽度为基计算高度
     */
    private int screenOrientation = -1;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // Indices follow this array: 0 is the ratio and 1 is the mode. A missing mode attribute
        // yields 0, so an inflated layout derives width from height. The one-argument constructor
        // keeps the -1 default and measures like a plain FrameLayout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.ls4, R.attr.jd2});
        this.ratio = typedArray.getFloat(0, 0);
        this.screenOrientation = typedArray.getInt(1, 0);
        // 释放资源
        typedArray.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example for mode 0: a height size of 300 with ratio 1.5 gives an exact width of 450. For
        // mode 1, a width of 300 with ratio 1.5 gives height 200, and the int cast truncates
        // fractions.
        if (this.screenOrientation == 0) {
            //以高度为基，根据高和比例计算宽度，重新设置宽度测量规则
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (this.ratio != 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * this.ratio), MeasureSpec.EXACTLY);
            }
        } else if (this.screenOrientation == 1) {
            //以宽度为基，根据宽和比例计算高度，重新设置高度测量规则
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (this.ratio != 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / this.ratio), MeasureSpec.EXACTLY);
            }
        }
        // The rewritten spec, if any, reaches the children through FrameLayout's normal measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置宽高比
     *
     * @param ratio 宽 / 高
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 设置方向模式
     * 0--以高度为基计算宽度
     * 1--以宽度为基计算高度
     *
     * @param screenOrientation 0/1
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public float getRatio() {
        return ratio;
    }
}
