/*
 * A borderless, full-screen dialog whose layout and child views are looked up by resource name at
 * run time. The constructor calls initLayout, which inflates the layout and finds the views. It
 * then stacks the top and bottom containers in an order read from preferences and sizes the
 * content area and image for landscape or portrait. Confirm, cancel and close clicks go to
 * listeners the caller sets afterwards. The setters touch views found in initLayout, so they rely
 * on it having run.
 */
package app.payment.order;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;
import app.config.store.PrefsHelper;
import app.ui.toast.DensityUtils;

public class PopupDialog extends Dialog {

    public View cancelButton;
    public View confirmButton;
    public LinearLayout contentLayout;
    public ImageView contentImage;
    public ImageView closeButton;
    /**
     * All three listeners start as null, and a click on a view with no listener is ignored.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    public View.OnClickListener dismissListener = null;
    public LinearLayout  topContainer,bottomContainer;

    /**
     * layoutMode comes from preferences; the two container ids are kept so one container can be
     * placed relative to the other.
     */
    public int layoutMode,topContainerId,bottomContainerId;

    public PopupDialog(Context context) {
        super(context);
        initLayout(context);
    }

    public void initLayout(final Context context) {

        // getIdentifier resolves a resource by name and type within the app's own package.
        int layoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 133),HexDecryptUtils.decrypt(new byte[]{}, 174), context.getPackageName());

        // Defaults to 0 when nothing is stored.
        layoutMode = PrefsHelper.getInt(HexDecryptUtils.decrypt(new byte[]{}, 110),HexDecryptUtils.decrypt(new byte[]{}, 170),0);

        if (layoutId != -1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, the root's XML layout params are not applied; setContentView
            // below supplies MATCH_PARENT for both sides.
            RelativeLayout layout   = (RelativeLayout) inflater.inflate(layoutId, null);

            int contentLayoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 131),Base64DecryptUtils.decrypt(new byte[]{}, 226), context.getPackageName());
            int contentImageId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 210),HexDecryptUtils.decrypt(new byte[]{}, 11), context.getPackageName());
            contentLayout = layout.findViewById(contentLayoutId);
            contentImage = layout.findViewById(contentImageId);
            confirmButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 84),context.getPackageName()));
            cancelButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 74),HexDecryptUtils.decrypt(new byte[]{}, 199),context.getPackageName()));
            closeButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 135),HexDecryptUtils.decrypt(new byte[]{}, 22),context.getPackageName()));

            topContainerId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 240),HexDecryptUtils.decrypt(new byte[]{}, 238),getContext().getPackageName());
            bottomContainerId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 75),Base64DecryptUtils.decrypt(new byte[]{}, 124),getContext().getPackageName());
            topContainer = layout.findViewById(topContainerId);
            bottomContainer = layout.findViewById(bottomContainerId);

            // Mode 0 puts the bottom container below the top one, and mode 1 puts the top
            // container below the bottom one, each with a 20dp gap. Any other value leaves both
            // containers as the XML places them.
            if(layoutMode==0){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, topContainerId);
                layoutParams.topMargin = DensityUtils.dp2px(context, 20.0F);
                bottomContainer.setLayoutParams(layoutParams);
            }else if(layoutMode==1){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, bottomContainerId);
                layoutParams.topMargin = DensityUtils.dp2px(context, 20.0F);
                topContainer.setLayoutParams(layoutParams);
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The clicked view fades from fully transparent to opaque over 300 ms, while
                    // the dismiss listener and dismiss() run right away.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f,1f);
                    alphaAnimator.setDuration(300);
                    alphaAnimator.start();

                    if(dismissListener !=null){
                        dismissListener.onClick(view);
                    }
                    dismiss();
                }
            });

            // Unlike close, confirm and cancel do not dismiss the dialog; their listener must do
            // so if needed.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(confirmListener !=null){
                        confirmListener.onClick(view);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cancelListener !=null){
                        cancelListener.onClick(view);
                    }
                }
            });

            // Landscape is judged only by comparing the default display's width and height in
            // pixels.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int displayWidth = metrics.widthPixels;
            int displayHeight = metrics.heightPixels;
            // spaceValue (60dp) serves both as a layout gap and as the image height; maxValue
            // (340dp) caps the content height.
            int spaceValue = DensityUtils.dp2px(context, 60.0F);
            int maxValue = DensityUtils.dp2px(context, 340.0F);

            String mStr = Base64DecryptUtils.decrypt(new byte[]{}, 49) + maxValue + Base64DecryptUtils.decrypt(new byte[]{}, 142) + displayWidth + Base64DecryptUtils.decrypt(new byte[]{}, 149) + displayHeight;
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 89), mStr);

            if (displayWidth > displayHeight) {   // is landscape ？
                // Clamps the height to the screen. For example, at density 3, maxValue is 1020px:
                // a 2340x1080 screen keeps 1020, while a 1920x900 screen gives 900.
                int finalHeight = maxValue <= displayHeight ? maxValue : displayHeight;
                use_min_window(context, finalHeight, spaceValue);
            } else {
                // In portrait the uncapped 340dp value is passed as the content height.
                use_max_window(context, maxValue, spaceValue);
            }

            // display dialog layout
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature above must precede setContentView, because Android rejects
            // feature requests once content has been added.
            setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Dimming, the window background and decor padding are all removed, so only the
                // inflated layout's own views show, stretched over the whole screen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                window.setBackgroundDrawable(colorDrawable);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);

            }

        }
    }

    /**
     * Sizes the content area relative to mHeight and hangs the image and close button off it. For
     * example, with mHeight 1020px and spaceValue 180px at density 3, the content is 840 wide by
     * 810 tall. The image is 1020 - 2*210 = 600 wide by 180 tall.
     */
    private void use_min_window(Context context, int mHeight, int spaceValue) {

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(mHeight - spaceValue, mHeight - spaceValue - DensityUtils.dp2px(context, 10.0F));
        // The negative bottom margin equals spaceValue.
        contentLayoutParams.bottomMargin = spaceValue * -1;
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);

        String mStr = Base64DecryptUtils.decrypt(new byte[]{}, 156) + mHeight;
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 200), mStr);

        String mStr2 = HexDecryptUtils.decrypt(new byte[]{}, 134) + spaceValue;
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 173), mStr2);

        int spaceRealValue = DensityUtils.dp2px(context, 70.0F);
        RelativeLayout.LayoutParams contentImageParams = new RelativeLayout.LayoutParams(mHeight - spaceRealValue * 2, spaceValue);
        // The negative bottom margin pulls the image 34dp down over the top edge of the content
        // area it sits above.
        contentImageParams.bottomMargin = DensityUtils.dp2px(context, -34.0F);
        contentImageParams.topMargin = DensityUtils.dp2px(context, 10.0F);
        // The ABOVE and RIGHT_OF rules use the view ids that the views were found by, so they
        // anchor to those views.
        contentImageParams.addRule(RelativeLayout.ABOVE, contentLayout.getId());
        contentImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentImage.setLayoutParams(contentImageParams);
        // The 40dp close button sits 10dp right of the image and 18dp down from its top.
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 40.0F), DensityUtils.dp2px(context, 40.0F));
        closeButtonParams.addRule(RelativeLayout.RIGHT_OF, contentImage.getId());
        closeButtonParams.leftMargin = DensityUtils.dp2px(context, 10.0F);
        closeButtonParams.topMargin = DensityUtils.dp2px(context, 18.0F);
        closeButton.setLayoutParams(closeButtonParams);

    }

    /**
     * Content spans the width minus 30dp on each side, at a fixed height of mHeight. The image
     * spans the width minus 70dp on each side, is spaceValue tall and overlaps the content by
     * 22dp. The close button keeps its XML placement in this mode.
     */
    private void use_max_window(Context context, int mHeight, int spaceValue) {

        int spaceRealValue = DensityUtils.dp2px(context, 30.0F);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        contentLayoutParams.rightMargin = spaceRealValue;
        contentLayoutParams.leftMargin = spaceRealValue;
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);

        int spaceDobleValue = DensityUtils.dp2px(context, 70.0F);
        RelativeLayout.LayoutParams contentImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceValue);
        contentImageParams.rightMargin = spaceDobleValue;
        contentImageParams.leftMargin = spaceDobleValue;
        contentImageParams.bottomMargin = DensityUtils.dp2px(context, -22.0F);
        contentImageParams.addRule(RelativeLayout.ABOVE, contentLayout.getId());
        contentImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentImage.setLayoutParams(contentImageParams);
    }

    /**
     * cancel button
     *
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener) {
        // Passing null both clears the listener and removes the cancel button from layout; any
        // non-null listener makes it visible again.
        cancelButton.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        cancelListener = listener;
    }

    /**
     * close button
     *
     * @param listener
     */
    public void setDismissListener(View.OnClickListener listener) {
        // Visibility is unchanged here, because the close button is always shown; this listener
        // runs just before the dialog dismisses.
        dismissListener = listener;
    }

    /**
     * confirm button
     *
     * @param listener
     */
    public void setConfirmListener(View.OnClickListener listener) {
        // Passing null hides the confirm button with GONE, and a non-null listener shows it.
        confirmButton.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        confirmListener = listener;
    }

}
