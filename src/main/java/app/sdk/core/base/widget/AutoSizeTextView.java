/*
 * A TextView that resizes its text on each draw to fit the available width, within minimum and
 * maximum sizes. onMeasure records the usable width as the width offered by the parent minus a
 * margin. onDraw measures the current text, scales the size down in proportion when the text is
 * too wide, clamps the result, and applies it in pixels before drawing. initAttributes sets
 * defaults of 8dp, 14dp and 6dp, which XML attributes can override.
 */
package app.sdk.core.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.ui.toast.DensityUtils;
import app.config.store.LogUtil;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    public float mMinTextSize = 4;

    public float mMaxTextSize = 10;

    public float mMargin = 6;

    /**
     * Stays zero until the first onMeasure, so any non-empty text drawn before then counts as too
     * wide.
     */
    public int mMaxWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }


    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public float getmMargin() {
        return mMargin;
    }

    public float getmMaxTextSize() {
        return mMaxTextSize;
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        mMinTextSize = DensityUtils.dpToPx(context, 8.0F);
        mMaxTextSize = DensityUtils.dpToPx(context, 14.0F);
        mMargin = DensityUtils.dpToPx(context, 6.0F);
        if (attrs == null) {
            return;
        }
        // Index positions follow the order of the ids in this array: 0 is the margin, 1 the
        // maximum size, 2 the minimum size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.bst, R.attr.igs, R.attr.j7x});
        mMinTextSize = typedArray.getDimension(2, mMinTextSize);
        mMaxTextSize = typedArray.getDimension(1, mMaxTextSize);
        mMargin = typedArray.getDimension(0, mMargin);
        typedArray.recycle();
    }

    /**
     * 计算文字宽度
     */
    public int measureTextWidth(Paint paint, String text) {
        // Each glyph width is rounded up before summing, so the total can slightly exceed the
        // exact width. Null or empty text gives 0.
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        Paint textPaint = getPaint();
        String tempText = getText().toString();
        int textWidth = measureTextWidth(textPaint, tempText);
        if (textWidth > mMaxWidth) {
            // textWidth / textSize is the width per pixel of size, so dividing the room by it
            // gives the size that fills the room. For example, 200px of text at size 20 with
            // mMaxWidth 150 gives 150 / 10 = 15px.
            textSize = mMaxWidth / (textWidth / textSize);
        }

        // The clamps run after scaling, so very long text is still drawn at mMinTextSize and may
        // overflow.
        if (textSize < mMinTextSize) {
            textSize = mMinTextSize;
        }
        if (textSize > mMaxTextSize) {
            textSize = mMaxTextSize;
        }
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 2) + textSize;
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 138), message);
        message = Base64DecryptUtils.decrypt(new byte[]{}, 190) + mMaxTextSize;
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 40), message);
        // Pixel units match the values computed above, which are all in px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size from the parent's spec, not the final measured width, and the int cast
        // drops the fraction.
        mMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - mMargin);
    }

    public void setmMargin(float margin) {
        mMargin = margin;
    }

    public void setmMaxTextSize(float max) {
        mMaxTextSize = max;
    }

    public void setmMinTextSize(float min) {
        mMinTextSize = min;
    }
}
