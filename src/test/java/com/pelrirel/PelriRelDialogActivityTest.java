package com.pelrirel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.StaticAdRenderer;
import app.dialog.RemoteConfig;

/**
 * The dialog's onCreate stops at its link colours (hidden, "" under the string stand-in, which Color.parseColor
 * refuses), so these tests press the buttons of the attached activity, tagged as onCreate tags them.
 */
@RunWith(RobolectricTestRunner.class)
public class PelriRelDialogActivityTest {

    @After
    public void restore() {
        RemoteConfig.obtain().code = -1;
    }

    private Button button(PelriRelDialogActivity activity, int tag) {
        Button button = new Button(activity);
        button.setTag(tag);
        return button;
    }

    @Test
    public void acceptClosesTheDialog() {
        PelriRelDialogActivity activity = Robolectric.buildActivity(PelriRelDialogActivity.class).get();
        activity.onClick(button(activity, 2));
        assertTrue(activity.isFinishing());
        assertTrue(StaticAdRenderer.forActivity(activity).released);
        assertFalse(StaticAdRenderer.forActivity(activity).closed);
    }

    @Test
    public void disagreeClosesWithoutConsentWhenNoConfirmationIsAsked() {
        RemoteConfig.obtain().code = 4; // flags 5 and 6 ask for confirmation first
        PelriRelDialogActivity activity = Robolectric.buildActivity(PelriRelDialogActivity.class).get();
        activity.onClick(button(activity, 3));
        assertTrue(activity.isFinishing());
        assertTrue(StaticAdRenderer.forActivity(activity).closed);
        assertFalse(StaticAdRenderer.forActivity(activity).released);
    }
}
