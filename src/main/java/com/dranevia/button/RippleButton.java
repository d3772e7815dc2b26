/*
 * Builds a pill-shaped button as a RelativeLayout: a coloured centre shape with a bold white
 * label, two copies behind it that grow and fade, and three small dots to its right that move and
 * fade on a loop. The constructor creates and adds every child view, but sizes them only after
 * onMeasure has seen exact values for both width and height. That first time, layoutAndStart sizes
 * the children, builds one AnimatorSet per ripple and per dot into the shared list, and starts
 * them all. Detaching from the window cancels and clears that list, and the two colour setters may
 * be called at any time.
 */
package com.dranevia.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.jh.gsdts.mig.R;
import com.widget.RoundImageView;

import app.ui.toast.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RippleButton extends RelativeLayout {
    private RoundImageView centerCircle;

    private RoundImageView ripple1;

    private RoundImageView ripple2;

    private int measuredWidth;

    private int measuredHeight;

    private TextView buttonText;

    private ImageView dotView1;

    private ImageView dotView2;

    private ImageView dotView3;

    /**
     * Set once the first layout pass with both sizes known has run, so later measure passes never
     * size the children again or add duplicate animators.
     */
    private boolean laidOut;

    /**
     * Holds every AnimatorSet made in layoutAndStart (two ripples, three dots) so they can all be
     * started together and cancelled on detach.
     */
    private List<AnimatorSet> animators = new ArrayList<>();

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children must exist and be added before onMeasure runs, because the sizing code casts
        // their existing layout params to RelativeLayout params.
        initViews();
    }

    /**
     * Builds a 2-second looping scale-and-fade for one ripple. Example: a view height of 90 and a
     * button of 240x60 give extra = 20, scaleX = 260/240 ≈ 1.083 and scaleY = 80/60 ≈ 1.333, so
     * the ripple grows by 20 px in each direction, using two thirds of the view's spare height.
     */
    private AnimatorSet createRippleAnimator(RoundImageView target, long delay, int width, int height) {
        AnimatorSet scaleAndAlpha = new AnimatorSet();

        int extra = (measuredHeight - height) * 2 / 3;

        float scaleX = (width + extra) * 1.0f / width;
        float scaleY = (height + extra) * 1.0f / height;

        // Three keyframes per axis: at the middle keyframe two thirds of the growth is done (1.222
        // for scaleY = 1.333), so the growth slows in the second half while alpha falls from 1 to
        // 0.7 to 0.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 148), 1f, 1f + (scaleX - 1f) * 2 / 3, scaleX);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 85), 1f, 1f + (scaleY - 1f) * 2 / 3, scaleY);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 120), 1f, 0.7f, 0f);

        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

        // The start delay applies only to the set's first start; the child animators repeat on
        // their own after that, so ripple2 stays 1000 ms behind ripple1, half of the 2000 ms
        // cycle.
        scaleAndAlpha.setDuration(2 * 1000);
        scaleAndAlpha.setStartDelay(delay);
        scaleAndAlpha.play(scaleXAnim).with(scaleYAnim).with(alphaAnim);

        return scaleAndAlpha;
    }

    /**
     * Requires that the circle was already added to this layout, since its layout params are cast
     * to RelativeLayout.LayoutParams, not created here.
     */
    private void sizeCircle(RoundImageView circle, int width, int height) {
        LayoutParams circleParams = (LayoutParams) circle.getLayoutParams();
        circleParams.width = width;
        circleParams.height = height;
        circleParams.addRule(CENTER_IN_PARENT);
        circle.setLayoutParams(circleParams);
        // A radius of half the height rounds the ends fully, e.g. radius 30 for a height of 60.
        circle.setRadius(height / 2);
    }

    private void initViews() {
        ripple1 = new RoundImageView(getContext());
        ripple2 = new RoundImageView(getContext());
        centerCircle = new RoundImageView(getContext());
        buttonText = new TextView(getContext());

        dotView1 = new ImageView(getContext());
        dotView2 = new ImageView(getContext());
        dotView3 = new ImageView(getContext());

        // Order of adding sets the drawing order: the ripples are drawn first, under the centre
        // shape, and the label and dots are drawn on top.
        addView(ripple1);
        addView(ripple2);
        addView(centerCircle);
        addView(buttonText);
        addView(dotView1);
        addView(dotView2);
        addView(dotView3);

        buttonText.setBackgroundColor(Color.TRANSPARENT);
        buttonText.setId(R.id.egl);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setTypeface(Typeface.DEFAULT_BOLD);
        buttonText.setTextColor(Color.WHITE);
        // The text size is given in pixels after converting 9 dp, so setTextSize does not scale it
        // a second time.
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), 9));
    }

    /**
     * Places one dot at the right edge, centred vertically, and queues its animator. Example: view
     * width 300 and button 240x60 give a dot size of 12, rightMargin = (300 - 120)/2 - 15 = 75,
     * confS = 75 - 30 = 45, and the distance passed on is 45 minus the 10 dp padding in pixels.
     */
    private void setupDot(ImageView dot, long startDelay, int circleWidth, int circleHeight) {
        int pading = DensityUtils.dp2px(getContext(), 10);
        int size = circleHeight / 5;
        LayoutParams rightParams = new LayoutParams(size, size);
        int margin = (measuredWidth - circleWidth / 2) / 2 - circleHeight / 4;
        rightParams.rightMargin = margin;
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        dot.setLayoutParams(rightParams);

        int confS = rightParams.rightMargin - (measuredWidth - circleWidth) / 2;
        AnimatorSet dotAnim = createDotAnimator(dot, startDelay, confS - pading);
        animators.add(dotAnim);
    }

    /**
     * Must run only after measuredWidth and measuredHeight are set, because the ripple and dot
     * maths read them.
     */
    private void layoutAndStart(int btnWidth, int btnHeight) {
        sizeCircle(centerCircle, btnWidth, btnHeight);

        sizeCircle(ripple1, btnWidth, btnHeight);
        animators.add(createRippleAnimator(ripple1, 0, btnWidth, btnHeight));

        sizeCircle(ripple2, btnWidth, btnHeight);
        animators.add(createRippleAnimator(ripple2, 1000, btnWidth, btnHeight));

        LayoutParams btnParams = (LayoutParams) buttonText.getLayoutParams();
        btnParams.height = btnHeight;
        btnParams.width = btnWidth;
        btnParams.addRule(CENTER_IN_PARENT);
        buttonText.setLayoutParams(btnParams);

        dotView1.setImageResource(R.drawable.pbt);
        dotView2.setImageResource(R.drawable.pbt);
        dotView3.setImageResource(R.drawable.pbt);

        setupDot(dotView1, 0, btnWidth, btnHeight);
        setupDot(dotView2, 400, btnWidth, btnHeight);
        // All three dots share the same position and path; only their start delays of 0, 400 and
        // 800 ms differ, so they appear one after another along the same track.
        setupDot(dotView3, 800, btnWidth, btnHeight);

        // Starts every animator in the list, including any that earlier code added.
        for (AnimatorSet animSet : animators) {
            animSet.start();
        }
    }

    /**
     * Builds a 40-keyframe, 2-second looping move over distance pixels. Example: distance 30 gives
     * tail = 1 and moveStep ≈ 0.829, so keyframes 0–34 run from 0 to about 28.17 and keyframes
     * 35–39 are 29.2, 29.4, 29.6, 29.8 and 30.
     */
    private AnimatorSet createDotAnimator(View dot, long startDelay, int distance) {
        AnimatorSet animatorSet = new AnimatorSet();

        // The first 35 frames cover most of the distance, the last 5 frames finish the final stretch
        float total = distance;
        float tail = total / 30.0f;
        float moveStep = 29.0f * tail / 35.0f;

        float[] moveXValues = new float[40];
        for (int i = 0; i < 35; i++) {
            moveXValues[i] = i * moveStep;
        }
        float tailStep = tail / 5.0f;
        int j = 1;
        for (int i = 35; i < 40; i++) {
            moveXValues[i] = total - tail + j * tailStep;
            j++;
        }
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(dot, Base64DecryptUtils.decrypt(new byte[]{}, 68), moveXValues);

        // Alpha rises to full by keyframe 10, holds through keyframe 15, then falls in steps of
        // 1/24 to 0 at the last keyframe, matching the 40 movement keyframes.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(dot, Base64DecryptUtils.decrypt(new byte[]{}, 29),
                new float[]{0.0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                        1.0f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f,
                        0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f,
                        0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0.0f});

        moveAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration((long) (2 * 1000));
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(moveAnim).with(alphaAnim);
        return animatorSet;
    }

    /**
     * Callers use the returned label to set its text or to attach click handling.
     */
    public TextView getButtonView() {
        return buttonText;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Cancels every running set and empties the list; the catch swallows any exception
            // from this step.
            for (AnimatorSet animatorSet : animators) {
                animatorSet.cancel();
            }
            animators.clear();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // A width or height that is not EXACTLY leaves the stored value unchanged (0 at first), so
        // wrap_content dimensions never trigger layout.
        if (modeWidth == MeasureSpec.EXACTLY) {
            measuredWidth = sizeWidth;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            measuredHeight = sizeHeight;
        }

        if (!laidOut && measuredWidth > 0 && measuredHeight > 0) {
            laidOut = true;

            // Example: 300x90 gives btnHeight = 60 and btnWidth = min(300, 240) = 240, so the
            // button takes two thirds of the height and at most four fifths of the width.
            int btnHeight = measuredHeight * 2 / 3;
            int btnWidth = Math.min(btnHeight * 5, measuredWidth * 4 / 5);

            layoutAndStart(btnWidth, btnHeight);
        }
    }

    public void setButtonColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        centerCircle.setImageDrawable(colorDrawable);
    }

    /**
     * Both ripples share one ColorDrawable of the given colour.
     */
    public void setRipplesColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        ripple1.setImageDrawable(colorDrawable);
        ripple2.setImageDrawable(colorDrawable);
    }
}
