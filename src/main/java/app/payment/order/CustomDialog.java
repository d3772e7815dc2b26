/*
 * Builds a borderless dialog that shows an amount, a scrolling message and optional positive and
 * negative buttons, choosing between two layouts at run time. The constructor runs initialize,
 * which resolves most resource ids by name through getIdentifier. When the main layout exists,
 * initialize inflates it, wires its views and sizes them from the screen's orientation; otherwise
 * it inflates a wrap-content fallback layout that also holds title and progress views. The view
 * fields filled there are shared with the setters, so setPositiveListener, setNegativeListener,
 * setProgress and setTitle are meant to run after construction. Button clicks read the listener
 * fields when the click happens, so a listener set later still takes effect.
 */
package app.payment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.config.store.LogUtil;
import app.config.store.PrefsHelper;
import app.ui.toast.DensityUtils;

import java.text.DecimalFormat;

public class CustomDialog extends Dialog {
    public TextView messageView;
    public LinearLayout contentLayout;
    /**
     * Resource ids of the two rows are kept as fields because the RelativeLayout rules that place
     * one row below the other refer to the rows by id.
     */
    public int secondRowId;
    public int firstRowId;
    public LinearLayout firstRow;
    public ImageView closeButton;
    public View negativeButton;
    public ImageView progressIcon;
    public LinearLayout secondRow;
    public ImageView headerImage;
    public TextView titleView;
    public TextView progressText;
    /**
     * Read from preferences with a default of 0. A value of 0 puts the second row below the first,
     * 1 puts the first below the second, and any other value keeps the positions from the layout
     * file.
     */
    public int layoutType;
    public TextView amountView;
    public View positiveButton;
    /**
     * Caller callbacks for the two buttons. While a field is null, a click on that button does
     * nothing.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    /**
     * All setup happens during construction. percent is an amount in hundredths, and message must
     * be non-null because initialize reads its length.
     */
    public CustomDialog(Context context, int percent, String message) {
        super(context);
        initialize(context, percent, message);
    }

    /**
     * These static accessors let the anonymous click listeners read the current field values at
     * click time rather than when each listener was created.
     */
    public static View.OnClickListener getPositiveListener(CustomDialog customDialog) {
        return customDialog.positiveListener;
    }

    public static TextView getMessageView(CustomDialog customDialog) {
        return customDialog.messageView;
    }

    public static View.OnClickListener getNegativeListener(CustomDialog customDialog) {
        return customDialog.negativeListener;
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a positive id means the main layout exists
     * and is used. Both branches set the content view and fill the shared view fields. Only the
     * fallback branch sets titleView, progressText and progressIcon.
     */
    public void initialize(Context context, int percent, String message) {
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        int contentLayoutId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 83), packageName);
        layoutType = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                Base64DecryptUtils.decrypt(new byte[]{}, 42), 0);

        // Logs the chosen layout type together with the percent argument.
        String layoutLog = Base64DecryptUtils.decrypt(new byte[]{}, 163) + layoutType + HexDecryptUtils.decrypt(new byte[]{}, 51) + percent;
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 36), layoutLog);
        if (contentLayoutId > 0) {
            // Inflated with a null parent, so the root gets its size from the FrameLayout params
            // passed to setContentView at the end of this branch.
            RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(contentLayoutId, null);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            int contentId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 230),
                    Base64DecryptUtils.decrypt(new byte[]{}, 184), packageName);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            int headerId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 187),
                    Base64DecryptUtils.decrypt(new byte[]{}, 54), packageName);
            // Views are searched on the inflated tree rather than on the dialog, because
            // setContentView has not run yet at this point.
            contentLayout = (LinearLayout) contentView.findViewById(contentId);
            headerImage = (ImageView) contentView.findViewById(headerId);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            messageView = (TextView) contentView.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 215),
                    Base64DecryptUtils.decrypt(new byte[]{}, 127), packageName));
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            amountView = (TextView) contentView.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 239),
                    HexDecryptUtils.decrypt(new byte[]{}, 233), packageName));
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            positiveButton = contentView.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                    Base64DecryptUtils.decrypt(new byte[]{}, 32), packageName));
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            negativeButton = contentView.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 209),
                    Base64DecryptUtils.decrypt(new byte[]{}, 221), packageName));
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            closeButton = (ImageView) contentView.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                    Base64DecryptUtils.decrypt(new byte[]{}, 86), packageName));
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            // The row ids are resolved before the rows themselves, since the placement rules below
            // need the ids and not just the views.
            firstRowId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 234),
                    Base64DecryptUtils.decrypt(new byte[]{}, 144), packageName);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            secondRowId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 140),
                    Base64DecryptUtils.decrypt(new byte[]{}, 222), packageName);
            firstRow = (LinearLayout) contentView.findViewById(firstRowId);
            secondRow = (LinearLayout) contentView.findViewById(secondRowId);
            RelativeLayout.LayoutParams params;
            // the layout type decides which of the two rows is placed below the other
            if (layoutType == 0) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Rule 3 is RelativeLayout.BELOW, so the second row sits under the first with a
                // 10dp gap.
                params.addRule(3, firstRowId);
                params.topMargin = DensityUtils.dpToPx(context, 10.0f);
                secondRow.setLayoutParams(params);
            } else if (layoutType == 1) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Same rule with the rows swapped, so the first row moves under the second.
                params.addRule(3, secondRowId);
                params.topMargin = DensityUtils.dpToPx(context, 10.0f);
                firstRow.setLayoutParams(params);
            }
            // percent is in hundredths: 1250 becomes 12.5 before formatting, and a suffix string
            // is then appended. Zero or a negative value leaves the layout's text as it is.
            if (percent > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 225));
                if (amountView != null) {
                    String amountText = decimalFormat.format(((double) percent) / 100.0d) + Base64DecryptUtils.decrypt(new byte[]{}, 43);
                    amountView.setText(amountText);
                }
            }
            // An empty message keeps the layout's text. A non-empty one is prepared for marquee
            // scrolling, which needs horizontal scrolling, an unlimited repeat count (-1) and
            // focus, because a TextView runs its marquee only while it is focused or selected.
            if (message.length() > 0) {
                TextView messageTextView = messageView;
                if (messageTextView != null) {
                    messageTextView.setText(message);
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    // Clicking the text requests focus again, so the marquee can resume after
                    // another view has taken focus.
                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getMessageView(CustomDialog.this).setClickable(true);
                            getMessageView(CustomDialog.this).setFocusableInTouchMode(true);
                            getMessageView(CustomDialog.this).requestFocus();
                        }
                    });
                }
            }
            // The close icon only dismisses the dialog; neither caller listener is called.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The listener field is read on each click, so setPositiveListener may run before or
            // after this wiring.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getPositiveListener(CustomDialog.this) != null) {
                        getPositiveListener(CustomDialog.this).onClick(view);
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getNegativeListener(CustomDialog.this) != null) {
                        getNegativeListener(CustomDialog.this).onClick(view);
                    }
                }
            });
            // Sizes come from the real display metrics. If the 60dp and 350dp values convert to
            // 120 and 700 px, those are the numbers used in the examples below.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth   = dm.widthPixels;
            int screenHeight  = dm.heightPixels;
            int buttonHeight  = DensityUtils.dpToPx(getContext(), 60.0f);
            int contentHeight = DensityUtils.dpToPx(getContext(), 350.0f);
            String sizeLog = HexDecryptUtils.decrypt(new byte[]{}, 112) + contentHeight + HexDecryptUtils.decrypt(new byte[]{}, 79) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 2) + screenHeight;
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 12), sizeLog);
            RelativeLayout.LayoutParams lastParams;
            ImageView lastView;
            // Landscape applies when the screen is wider than tall. Example: with buttonHeight
            // 120, contentHeight 700 and a 1280x720 screen, 700 stays unclamped. The content box
            // is then 580 wide and 580 minus the 10dp margin tall, centered, with a bottom margin
            // of -120.
            if (screenWidth > screenHeight) {
                // Clamping keeps the derived widths within the screen height. A screen 600 px high
                // cuts 700 to 600, which gives a box 480 wide.
                if (contentHeight > screenHeight) {
                    contentHeight = screenHeight;
                }
                int contentWidth = contentHeight - buttonHeight;
                params = new RelativeLayout.LayoutParams(contentWidth, contentWidth - DensityUtils.dpToPx(getContext(), 10.0f));
                params.bottomMargin = buttonHeight * -1;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params);

                String heightLog = Base64DecryptUtils.decrypt(new byte[]{}, 128) + contentHeight;
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 158), heightLog);
                heightLog = HexDecryptUtils.decrypt(new byte[]{}, 68) + buttonHeight;
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 228), heightLog);

                int sideMargin = DensityUtils.dpToPx(getContext(), 70.0f);
                // The header width is contentHeight less 70dp on each side: 700 - 2*140 = 420 at
                // the density above. Rule 2 (ABOVE) puts the header over the content block, rule
                // 14 (CENTER_HORIZONTAL) centers it, and the negative bottom margin lets it
                // overlap the content.
                params = new RelativeLayout.LayoutParams(contentHeight - sideMargin * 2, buttonHeight);
                params.bottomMargin = DensityUtils.dpToPx(getContext(), -34.0f);
                params.topMargin = DensityUtils.dpToPx(getContext(), 10.0f);
                params.addRule(2, contentId);
                params.addRule(14);
                headerImage.setLayoutParams(params);

                // In landscape the close button is the view whose params are replaced after the
                // branch. It becomes a 40dp square placed right of the header by rule 1
                // (RIGHT_OF).
                int closeSize = DensityUtils.dpToPx(getContext(), 40.0f);
                lastParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                lastParams.addRule(1, headerId);
                lastParams.leftMargin = DensityUtils.dpToPx(getContext(), 10.0f);
                lastParams.topMargin = DensityUtils.dpToPx(getContext(), 18.0f);
                lastView = closeButton;
            } else {
                // Portrait: the content spans the width (-1 is MATCH_PARENT) less 30dp per side,
                // at the fixed 350dp height. Here the header is the view restyled after the
                // branch: it spans the width less 70dp per side, sits above the content and
                // overlaps it by 22dp. The close button keeps its params from the layout file.
                int contentMargin = DensityUtils.dpToPx(getContext(), 30.0f);
                params = new RelativeLayout.LayoutParams(-1, contentHeight);
                params.rightMargin = contentMargin;
                params.leftMargin = contentMargin;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params);
                int sideMargin = DensityUtils.dpToPx(getContext(), 70.0f);
                lastParams = new RelativeLayout.LayoutParams(-1, buttonHeight);
                lastParams.rightMargin = sideMargin;
                lastParams.leftMargin = sideMargin;
                lastParams.bottomMargin = DensityUtils.dpToPx(getContext(), -22.0f);
                lastParams.addRule(2, contentId);
                lastParams.addRule(14);
                lastView = headerImage;
            }
            // Applied once, to whichever view the branch chose.
            lastView.setLayoutParams(lastParams);
            // Feature 1 is FEATURE_NO_TITLE. It has to be requested before setContentView, or
            // requestWindowFeature throws.
            requestWindowFeature(1);
            setContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, together with a zero dim amount, a
                // transparent background, no decor padding and a MATCH_PARENT window, lets the
                // inflated view cover the screen and draw its own backdrop.
                window.clearFlags(2);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0f);
            }
        } else {
            // Fallback: the window is centered and sized to wrap its content (-2), so the fallback
            // layout decides the dialog's size.
            String contextPackageName = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = -2;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            resources = context.getResources();
            packageName = context.getPackageName();
            int fallbackLayoutId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 183), packageName);
            // Inflated from the passed context rather than getContext(). It is set as content
            // before the dialog-level findViewById calls below, which search only the content
            // view.
            ViewGroup fallbackView = (ViewGroup) LayoutInflater.from(context).inflate(fallbackLayoutId, null);
            TextView textView = (TextView) fallbackView.findViewById(R.id.g3i);
            textView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 220));
            setContentView(fallbackView);
            int backgroundId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 195),
                    HexDecryptUtils.decrypt(new byte[]{}, 200), contextPackageName);
            getWindow().setBackgroundDrawableResource(backgroundId);
            // Same hundredths rule as the main branch, but with its own pattern and suffix
            // strings.
            if (percent > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 202));
                resources = context.getResources();
                packageName = context.getPackageName();
                TextView amountTextView = (TextView) findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                        Base64DecryptUtils.decrypt(new byte[]{}, 41), packageName));
                if (amountTextView != null) {
                    amountTextView.setText(decimalFormat.format(((double) percent) / 100.0d) + Base64DecryptUtils.decrypt(new byte[]{}, 92));
                }
            }
            // Same marquee setup as the main branch, except that no click listener requests focus
            // again.
            if (message.length() > 0) {
                resources = context.getResources();
                packageName = context.getPackageName();
                TextView messageTextView = (TextView) findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 233),
                        Base64DecryptUtils.decrypt(new byte[]{}, 133), packageName));
                if (messageTextView != null) {
                    messageTextView.setHorizontallyScrolling(true);
                    messageTextView.setMarqueeRepeatLimit(-1);
                    messageTextView.setClickable(true);
                    messageTextView.setFocusableInTouchMode(true);
                    messageTextView.requestFocus();
                    messageTextView.setText(message);
                }
            }
            resources = context.getResources();
            packageName = context.getPackageName();
            // The progress views are looked up only here, so setProgress has views to show only
            // with this layout.
            progressText = (TextView) findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                    HexDecryptUtils.decrypt(new byte[]{}, 166), packageName));
            resources = context.getResources();
            packageName = context.getPackageName();
            progressIcon = (ImageView) findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2), packageName));
            resources = context.getResources();
            packageName = context.getPackageName();
            ImageButton imageButton = (ImageButton) findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 249),
                    Base64DecryptUtils.decrypt(new byte[]{}, 130), packageName));
            // In the fallback layout the close control is an ImageButton that may be absent, so
            // the dismiss handler is attached only when it is found.
            if (imageButton != null) {
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
            resources = context.getResources();
            packageName = context.getPackageName();
            // The button is found, wired to call positiveListener at click time, then hidden.
            // setPositiveListener shows it again once a non-null listener is given.
            View positiveView = findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 20),
                    Base64DecryptUtils.decrypt(new byte[]{}, 176), packageName));
            positiveButton = positiveView;
            if (positiveView != null) {
                positiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPositiveListener(CustomDialog.this) != null) {
                            getPositiveListener(CustomDialog.this).onClick(view);
                        }
                    }
                });
            }
            positiveButton.setVisibility(View.GONE);
            resources = context.getResources();
            packageName = context.getPackageName();
            // Same pattern for the negative button: it is wired, then hidden until
            // setNegativeListener receives a listener.
            View negativeView = findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 124),
                    HexDecryptUtils.decrypt(new byte[]{}, 198), packageName));
            negativeButton = negativeView;
            if (negativeView != null) {
                negativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getNegativeListener(CustomDialog.this) != null) {
                            getNegativeListener(CustomDialog.this).onClick(view);
                        }
                    }
                });
            }
            negativeButton.setVisibility(View.GONE);
            resources = context.getResources();
            packageName = context.getPackageName();
            // Only this branch fills titleView, which setTitle relies on.
            titleView = (TextView) findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 243),
                    HexDecryptUtils.decrypt(new byte[]{}, 223), packageName));
        }
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. A null listener hides the button and frees its space,
     * and any other listener shows it. The click handler reads the stored field on each click.
     */
    public void setNegativeListener(View.OnClickListener onClickListener) {
        negativeButton.setVisibility(onClickListener == null ? 8 : 0);
        negativeListener = onClickListener;
    }

    /**
     * progress is a fraction: 0.456f becomes (int) 45.6 = 45, truncated rather than rounded, and
     * is placed between two fixed strings. A value of 0 or less changes nothing, and this method
     * never hides the views again.
     */
    public void setProgress(float progress) {
        // the progress views are looked up only with the fallback layout
        if (progress > 0.0f && progressText != null && progressIcon != null) {
            TextView progressTextView = progressText;
            progressTextView.setText(HexDecryptUtils.decrypt(new byte[]{}, 0) + ((int) (progress * 100.0f)) + HexDecryptUtils.decrypt(new byte[]{}, 133));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility rule as setNegativeListener: null hides the button, non-null shows it.
     */
    public void setPositiveListener(View.OnClickListener onClickListener) {
        positiveButton.setVisibility(onClickListener == null ? 8 : 0);
        this.positiveListener = onClickListener;
    }

    /**
     * Does not call the Dialog implementation; the text goes only to titleView. With the main
     * layout, or with an empty title, nothing changes.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && titleView != null) {
            titleView.setText(title);
        }
    }
}
