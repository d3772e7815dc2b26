/*
 * Fills a NoticePopup's map and id array directly, then calls handleResponse and advances the main
 * looper two seconds so the notice dialog appears. notice() builds each bean with action type 2
 * and a given display type and maximum. The tests count shown dialogs to check four cases: a
 * once-only notice (display type 1001), a notice limited to its maximum (1003), highest id first
 * with the button showing the next notice, and an id without a bean.
 */
package app.lifecycle.reflect.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jh.gsdts.mig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The notice config's marker key is hidden (parseConfig never finds it), so each test puts the notices in as
 * parseConfig leaves them: beans by key, ids sorted high to low.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticePopupTest {

    /**
     * Sets up a plain activity before each test, so one is running when the popup shows its
     * dialog.
     */
    @Before
    public void showActivity() {
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Title and message are built from the key, so the text on screen identifies which notice was
     * shown.
     */
    private static StaticAdRenderer notice(String key, int id, int displayType, int maxShowCount) {
        StaticAdRenderer bean = new StaticAdRenderer();
        bean.setKey(key);
        bean.setTitle("title " + key);
        bean.setMessage("message " + key);
        bean.setActionType(2);
        bean.setDisplayType(displayType);
        bean.setMaxShowCount(maxShowCount);
        bean.setId(id);
        return bean;
    }

    private static NoticePopup popup(StaticAdRenderer... notices) {
        NoticePopup popup = new NoticePopup();
        // The flag, map and array are set by hand in place of parseConfig. Each bean goes in under
        // its key, and its id goes into the array in the order given, with the caller passing ids
        // high to low.
        popup.isInit = true;
        popup.array = new Integer[notices.length];
        for (int i = 0; i < notices.length; i++) {
            popup.map.put(notices[i].getKey(), notices[i]);
            popup.array[i] = notices[i].getId();
        }
        popup.handleResponse("{}");
        // Moves the looper's clock forward two seconds and runs everything that falls due, so
        // posts delayed by handleResponse have shown their dialog before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return popup;
    }

    private static String shownTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read from view ve7 of the most recent dialog; the message sits in view ecf.
        return ((TextView) dialog.findViewById(R.id.ve7)).getText().toString();
    }

    @Test
    public void onceEverNoticeShowsOnlyOnce() {
        popup(notice("once", 5, 1001, 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("title once", shownTitle());
        assertEquals("message once", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ecf)).getText().toString());

        // A second popup for the same key leaves the count at one. The record that the notice was
        // shown therefore outlives the first NoticePopup instance.
        popup(notice("once", 5, 1001, 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void highestIdFirstAndTheButtonShowsTheNext() {
        NoticePopup popup = popup(notice("high", 9, 1001, 0), notice("low", 3, 1001, 0));
        assertEquals("title high", shownTitle());

        // Ids 9 and 3 come up in that order: the click shows the second dialog, and its title is
        // the notice with the lower id.
        popup.btn_clicklistener.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("title low", shownTitle());
    }

    @Test
    public void countedNoticeShowsUpToItsMaximum() {
        // Three rounds with a maximum of 2 must produce exactly two dialogs; the third round shows
        // nothing.
        for (int i = 0; i < 3; i++) {
            popup(notice("counted", 4, 1003, 2));
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anIdWithoutItsNoticeShowsNothing() {
        NoticePopup popup = new NoticePopup();
        popup.isInit = true;
        popup.map.put("other", notice("other", 5, 1001, 0));
        // Id 7 has no bean in the map, which holds only the notice under "other" with id 5.
        // Nothing may be shown, and no exception may escape.
        popup.array = new Integer[] {7};
        popup.handleResponse("{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
