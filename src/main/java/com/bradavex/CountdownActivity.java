/*
 * Shows one native video ad in full screen and lets the user close it only after a fixed 15-second
 * wait. onCreate reads an integer id from the launching intent and finishes at once if it is
 * missing. Otherwise it fetches the matching item from NativeAdDispatcher, wraps it in an
 * HttpCall, and registers a callback through which the HttpCall fills content_layout and
 * bottom_container. startCountdown then shows the countdown and later reveals the close button,
 * whose click tears down the HttpCall and the request kept by AdManager2. The static accessors
 * give the anonymous inner classes access to the fields.
 */
package com.bradavex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.app.mig.R;
import com.widget.CountdownView;

import ad.core.platform.manager.AdCallback;
import ad.core.manager.AdManager2;
import ad.core.manager.NativeAdDispatcher;
import ads.video.view.VideoAdItem;
import ad.core.platform.nativead.view.HttpCall;
import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;

public class CountdownActivity extends Activity {
    public static final String TAG = CountdownActivity.class.getSimpleName();
    public LinearLayout bottomContainer;
    public ImageView closeButton;
    public LinearLayout contentLayout;
    public CountdownView countdownView;
    public VideoAdItem item;
    public int itemId;
    public HttpCall viewManager;

    /**
     * Stores and returns the given HttpCall; the close handler passes null here after destroying
     * it, so a second click finds no manager and does nothing.
     */
    public static HttpCall setViewManager(CountdownActivity countdownActivity, HttpCall httpCall) {
        countdownActivity.viewManager = httpCall;
        return httpCall;
    }

    public static LinearLayout getContentLayout(CountdownActivity countdownActivity) {
        return countdownActivity.contentLayout;
    }

    public static int getItemId(CountdownActivity countdownActivity) {
        return countdownActivity.itemId;
    }

    public static ImageView getCloseButton(CountdownActivity countdownActivity) {
        return countdownActivity.closeButton;
    }

    public static CountdownView getCountdownView(CountdownActivity countdownActivity) {
        return countdownActivity.countdownView;
    }

    public static HttpCall getViewManager(CountdownActivity countdownActivity) {
        return countdownActivity.viewManager;
    }

    public static LinearLayout getBottomContainer(CountdownActivity countdownActivity) {
        return countdownActivity.bottomContainer;
    }

    /**
     * Starts the countdown and the delayed reveal together, and attaches the close handler right
     * away; the handler does nothing useful until the button becomes visible.
     */
    public final void startCountdown() {
        // Reveal the close button once the 15-second countdown has elapsed
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // The reveal is driven by this separate 15000 ms delay, not by the CountdownView
                // finishing, so the two timers must be kept in step by hand.
                CountdownActivity.getCloseButton(CountdownActivity.this).setVisibility(View.VISIBLE);
                CountdownActivity.getCountdownView(CountdownActivity.this).setVisibility(View.GONE);
            }
        }, 15000L);
        this.countdownView.setVisibility(View.VISIBLE);
        // Posting defers the timer setup until the view runs its message queue, after the layout
        // from setContentView is in place.
        this.countdownView.post(new Runnable() {
            @Override
            public void run() {
                // The time length matches the 15000 ms reveal delay above; changing one without
                // the other makes the display and the close button disagree.
                CountdownActivity.getCountdownView(CountdownActivity.this).setTimeLength(15000L);
                CountdownActivity.getCountdownView(CountdownActivity.this).start(15L);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Destroy, close the request, clear the field, then finish; if any step
                    // throws, for instance on a failed request lookup, the exception is printed
                    // and the activity stays open.
                    if (CountdownActivity.getViewManager(CountdownActivity.this) != null) {
                        CountdownActivity.getViewManager(CountdownActivity.this).destroy();
                        AdManager2.getInstance3().findRequestById(CountdownActivity.getItemId(CountdownActivity.this)).close();
                        CountdownActivity.setViewManager(CountdownActivity.this, null);
                        CountdownActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a creation message under TAG.
        LogUtil.logMessage(TAG, HexDecryptUtils.decrypt(new byte[0], 190));
        setContentView(R.layout.activity_countdown);
        // A default of -1 marks a launch without the id extra.
        int extraItemId = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[0], 234), -1);
        this.itemId = extraItemId;
        // Without an id there is nothing to look up, so the activity finishes before any view or
        // HttpCall setup and startCountdown is never reached.
        if (extraItemId == -1) {
            LogUtil.logMessage(TAG, Base64DecryptUtils.decrypt(new byte[0], 131));
            finish();
            return;
        }
        // The cast assumes the stored item is a VideoAdItem; any other type throws
        // ClassCastException here.
        this.item = (VideoAdItem) NativeAdDispatcher.getInstance().getNativeDataById(this.itemId);
        HttpCall httpCall = new HttpCall(this, this.item);
        this.viewManager = httpCall;
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        this.countdownView = (CountdownView) findViewById(R.id.countdown_view);
        this.closeButton = (ImageView) findViewById(R.id.close_button);
        // The callback hands the HttpCall this activity and a place to put its rendered view.
        this.viewManager.setCallback(new AdCallback() {
            @Override
            public Activity getActivity() {
                return CountdownActivity.this;
            }

            @Override
            public void attachView(View view, String adId) {
                // Keeps layout params the view already has, otherwise fills the parent in both
                // directions.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(layoutParams);
                // Clearing before adding makes a repeated attachView replace the shown view
                // instead of stacking a second one.
                CountdownActivity.getContentLayout(CountdownActivity.this).removeAllViews();
                CountdownActivity.getContentLayout(CountdownActivity.this).addView(view);
                CountdownActivity.getBottomContainer(CountdownActivity.this).removeAllViews();
                CountdownActivity.getBottomContainer(CountdownActivity.this).addView(CountdownActivity.getViewManager(CountdownActivity.this).getBottomView());
            }
        });
        // The countdown starts as soon as the callback is registered, whether or not attachView
        // has been called yet.
        startCountdown();
    }

    // Back navigation is ignored while this screen is shown
    @Override
    public void onBackPressed() {
    }
}
