/*
 * Runs a consent-style dialog activity. onCreate builds the layout, tag labels, a notice text with
 * clickable ranges, and an optional age image, then wires three tagged buttons to onClick. onClick
 * reads a code from getAgreementFlag to decide between finishing right away and opening a second
 * confirmation dialog from showCancelDialog, which hides rootView until that dialog is dismissed.
 * Both finishing paths shut down the StaticAdRenderer tied to this activity first, but they call
 * different methods on it.
 */
package com.pelrirel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import ui.common.activity.HttpCall;

import app.ad.dialog.ScaledDialog;
import app.ad.StaticAdRenderer;

import app.config.model.SplashConfig;
import app.config.store.DeviceUtils2;
import app.config.store.LogUtil;
import app.dialog.RemoteConfig;
import app.reporting.ReportManager;

/**
 * Buttons are told apart in onClick by the Integer tags set in onCreate, not by their view ids.
 */
public class PelriRelDialogActivity extends HttpCall implements View.OnClickListener {
    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 103);

    /**
     * Set in onCreate and made invisible while the confirmation dialog is showing, so it must be
     * assigned before showCancelDialog runs.
     */
    private View rootView = null;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;

    /**
     * Assigned in showCancelDialog before the dialog is shown, so its own button listeners can
     * read it when they run.
     */
    private Dialog cancelDialog;//取消弹窗
    private ImageView ageAppropriateTips;
    public int flag = 0;//适龄提示标识 1、2、3 显示对应图标，其他不显示
    /**
     * Read from the launching intent's extra, defaulting to 0, and passed to the RemoteConfig
     * calls in the clickable spans.
     */
    public int companyIndex = 0;

    /**
     * Always returns false, so this activity's own touch handling never consumes an event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Finishing path used for close or decline, which calls closeAd and hide; the accept path
     * calls releaseAd and destroy instead.
     */
    private void closeDialog() {
        StaticAdRenderer.forActivity(this).closeAd();
        if (StaticAdRenderer.forActivity(this).adLayout != null) {
            StaticAdRenderer.forActivity(this).adLayout.hide();
        }
        finish();
    }

    /**
     * Orientation and full-screen are applied before super.onCreate, and the layout is set after
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When targetSdkVersion is 28 or higher and the device runs API 26 or 27 (O up to but not
        // including P), only a log line is written and no orientation is requested; every other
        // combination sets it from getClickCount.
        if (getApplicationInfo().targetSdkVersion >= 28) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 177));
            } else {
                setRequestedOrientation(SplashConfig.getInstance().getClickCount());
            }
        } else {
            setRequestedOrientation(SplashConfig.getInstance().getClickCount());
        }
        SplashConfig.getInstance().applyFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jym);
        rootView = findViewById(R.id.t29);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window fills the width and wraps its
        // height, centred.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView optionalTagView = findViewById(R.id.ary);
        TextView defaultTagView = findViewById(R.id.rlx);
        TextView extraTagView = findViewById(R.id.a0x);
        optionalTagView.setVisibility(View.GONE);
        defaultTagView.setVisibility(View.GONE);
        extraTagView.setVisibility(View.GONE);
        // A null or empty list shows only defaultTagView. A non-empty list shows each view whose
        // substring appears in any tag, so one tag can reveal several views, and a list where
        // nothing matches leaves all three hidden.
        String[] tagListData = SplashConfig.getInstance().getTagList();
        if (tagListData != null && tagListData.length > 0) {
            for (int i = 0; i < SplashConfig.getInstance().getTagList().length; i++) {
                String tag = SplashConfig.getInstance().getTagList()[i];
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{}, 252))) {
                    defaultTagView.setVisibility(View.VISIBLE);
                    defaultTagView.setText(getResources().getString(R.string.vyg) + getResources().getString(R.string.xzx));
                }
                if (tag.contains(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
                    optionalTagView.setVisibility(View.VISIBLE);
                    optionalTagView.setText(getResources().getString(R.string.fi) + getResources().getString(R.string.soi));
                }
                if (tag.contains(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                    extraTagView.setVisibility(View.VISIBLE);
                    extraTagView.setText(getResources().getString(R.string.a8v) + getResources().getString(R.string.cfa));
                }
            }
        } else {
            defaultTagView.setVisibility(View.VISIBLE);
            defaultTagView.setText(getResources().getString(R.string.vyg) + getResources().getString(R.string.xzx));
        }

        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 218), 0);

        TextView noticeView = findViewById(R.id.u25);
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 selects the offsets for the main notice; LinkMovementMethod is needed so the
        // ClickableSpans respond to taps.
        noticeView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        // Tags 1, 2 and 3 become the cases in onClick; ageAppropriateTips gets no tag and so
        // reaches onClick's else branch.
        closeBtn = (Button) findViewById(R.id.pdv);
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.dk2);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.lmm);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.igb);
        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 80) + SplashConfig.getInstance().getSkipSeconds());
        // The value from getSkipSeconds is stored in flag because onClick passes it to
        // getButtonText later.
        flag = SplashConfig.getInstance().getSkipSeconds();
        switch (flag) {
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.rh4));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.wbf));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.dl2));
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // The negative button is shown only for codes 4, 5 and 6; since -1 maps to 6, the default
        // code shows it.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils2.setImmersiveMode(this);
        ReportManager.reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 33));
    }

    /**
     * An event from a view without a tag, which here can only be ageAppropriateTips, skips the
     * switch.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            switch ((Integer) v.getTag()) {
                case 1: // 关闭
                    ReportManager.reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 90));
                    // Codes 2, 3, 5 and 6 open the confirmation dialog; any other code, such as 1
                    // or 4, finishes at once through closeDialog.
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                // Accepting finishes without any further check of the agreement code.
                case 2: //接受
                    ReportManager.reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                    StaticAdRenderer.forActivity(this).releaseAd();
                    if (StaticAdRenderer.forActivity(this).adLayout != null) {
                        StaticAdRenderer.forActivity(this).adLayout.destroy();
                    }
                    finish();
                    break;
                case 3://不同意
                    ReportManager.reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 195));
                    // Declining asks for confirmation only for codes 5 and 6. For example, code 4
                    // shows this button and then finishes directly on decline.
                    int declineFlag = getAgreementFlag();
                    if (declineFlag == 5 || declineFlag == 6) {
                        showCancelDialog(declineFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            // The dialog opens only when getButtonText returns non-empty text for the current
            // flag.
            if (v.getId() == R.id.igb) {
                String buttonText = SplashConfig.getInstance().getButtonText(this, flag);
                if (!TextUtils.isEmpty(buttonText)) {
                    SplashConfig.getInstance().showDialog(this, buttonText);
                }
            }
        }
    }

    /**
     * The code is captured by the second listener, which chooses between finishing and returning
     * to the main view.
     */
    private void showCancelDialog(int agreementFlag) {
        ReportManager.reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 61));
        // The listeners go in order to the button with id btn_positive, the button with id
        // btn_negative, and the close icon.
        cancelDialog = createMyDialog(this, "", getString(R.string.uie), getString(R.string.sva), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 59));
                cancelDialog.cancel();
                StaticAdRenderer.forActivity(PelriRelDialogActivity.this).releaseAd();
                if (StaticAdRenderer.forActivity(PelriRelDialogActivity.this).adLayout != null) {
                    StaticAdRenderer.forActivity(PelriRelDialogActivity.this).adLayout.destroy();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 20));
                // For codes 3 and 6 this button finishes through closeDialog without cancelling
                // the dialog first. For 2 and 5 it dismisses the dialog and shows rootView again.
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // With both cancel options disabled, the dialog closes only through its three listeners.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show so that only the confirmation dialog is visible; every listener path
        // that does not finish makes it visible again.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Null listeners are skipped, leaving that view without a click handler.
     */
    private Dialog createMyDialog(Context context, String msg, String neutralBtnText, String positiveBtnText, View.OnClickListener neutralListener, View.OnClickListener positiveListener, View.OnClickListener closeListener) {
        Dialog dialog = new ScaledDialog(context, 330.0F, -2.0F, R.layout.io8, R.style.v_y);
        dialog.setContentView(R.layout.io8);
        TextView messageText = (TextView) dialog.findViewById(R.id.m4x);
        // Despite the local names, neutralBtn is the view with id btn_positive and positiveBtn is
        // the one with id btn_negative.
        Button neutralBtn = (Button) dialog.findViewById(R.id.btn_positive);
        Button positiveBtn = (Button) dialog.findViewById(R.id.btn_negative);
        ImageView close = (AppCompatImageView) dialog.findViewById(R.id.bs0);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        neutralBtn.setText(neutralBtnText);
        positiveBtn.setText(positiveBtnText);
        if (neutralListener != null) {
            neutralBtn.setOnClickListener(neutralListener);
        }
        if (positiveListener != null) {
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (closeListener != null) {
            close.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * Builds the notice text with fixed character offsets. Type 0 uses ranges 7–13, 14–20 and
     * 21–29 (end exclusive), and type 1 uses 2–6, 7–11 and 12–18. The chosen string resource must
     * reach the largest end offset used, or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String noticeText = SplashConfig.getInstance().getNoticeText();
        // Which resource is used depends only on whether getNoticeText is empty; the notice text
        // itself is not inserted.
        String noticeStr = TextUtils.isEmpty(noticeText) ? getResources().getString(R.string.i2_) : getResources().getString(R.string.rn4);
        int startPrivacy = 21;
        int lengthPrivacy = 8;
        int startUserAgree = 14;
        int lengthUserAgree = 6;
        int startLog = 7;
        int lengthLog = 6;
        if (type == 1) {
            noticeStr = TextUtils.isEmpty(noticeText) ? getResources().getString(R.string.fkq) : getResources().getString(R.string.now);
            startPrivacy = 12;
            lengthPrivacy = 6;
            startUserAgree = 7;
            lengthUserAgree = 4;
            startLog = 2;
            lengthLog = 4;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(noticeStr);
        // With an empty notice only the first two ranges are coloured, and the third range gets
        // neither colour nor a click handler (see the check near the end of the method).
        if (TextUtils.isEmpty(noticeText)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 39))), startLog, startLog + lengthLog, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 73))), startUserAgree, startUserAgree + lengthUserAgree, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 4))), startLog, startLog + lengthLog, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 166))), startUserAgree, startUserAgree + lengthUserAgree, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 40))), startPrivacy, startPrivacy + lengthPrivacy, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Each ClickableSpan sets its own colour and removes the underline in updateDrawState, so
        // link styling does not depend on the theme.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ReportManager.reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                RemoteConfig.obtain().reportEvent(PelriRelDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 225)));
                ds.setUnderlineText(false);
            }
        }, startLog, startLog + lengthLog, 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.obtain().reportClick(PelriRelDialogActivity.this, companyIndex);
                ReportManager.reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 145));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 108)));
                ds.setUnderlineText(false);
            }
        }, startUserAgree, startUserAgree + lengthUserAgree, 0);

        // The third clickable range exists only when the notice text is non-empty, matching the
        // three-colour branch above.
        if (!TextUtils.isEmpty(noticeText)) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RemoteConfig.obtain().reportImpression(PelriRelDialogActivity.this, companyIndex);
                    ReportManager.reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 39));

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 162)));
                    ds.setUnderlineText(false);
                }
            }, startPrivacy, startPrivacy + lengthPrivacy, 0);
        }
        return spannableStringBuilder;
    }

    /**
     * The back key is consumed, so the activity can be left only through its buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A code of -1 becomes 6, which shows the negative button and makes both close and decline ask
     * for confirmation; every other value is passed through unchanged.
     */
    private int getAgreementFlag() {
        int code = RemoteConfig.obtain().getCode();
        if (code == -1) {
            return 6;//默认值
        }
        return code;
    }
}
