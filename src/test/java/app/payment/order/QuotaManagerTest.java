/*
 * Checks the payment limit by age level. setUp initialises prefs and GameSdkManager and switches
 * the limit on through SplashConfig's useDefaultImage flag; tearDown switches it off again.
 * ageLevel stores a level string in prefs and resets the quota manager's cached level and monthly
 * total. The cases are blocked and allowed orders, totals built up by paid orders, the cap at
 * level 16, levels under 8, an unreadable level and the switch turned off.
 */
package app.payment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.paysdk.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.model.SplashConfig;
import app.config.store.MmkvPrefs;
import app.reporting.SdkController;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkController.getInstance().init(app);
        MmkvPrefs.init(app);
        SplashConfig.getInstance().setUseDefaultImage(true);
        PaySdk.lastOrder = null;
        GameSdkManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        SplashConfig.getInstance().setUseDefaultImage(false);
    }

    /** The age level under its key, which is hidden (read as "" in this build). */
    private QuotaManager ageLevel(String level) {
        MmkvPrefs.putString("", level);
        QuotaManager quota = GameSdkManager.getInstance().quotaManager;
        // Resets the cached level to -1 and the total to 0, so each test starts from the level
        // just stored and no earlier payments.
        quota.level = -1;
        quota.total = 0;
        return quota;
    }

    @Test
    public void minorsPaymentOverTheCapIsBlocked() {
        ageLevel("12");

        PayManager.getInstance().orderPay(1, 6000, 10, "");

        // A blocked order never reaches PaySdk, so its last order stays null.
        assertNull(PaySdk.lastOrder);
    }

    @Test
    public void adultsPaymentGoesThrough() {
        ageLevel("20");

        PayManager.getInstance().orderPay(1, 60000, 10, "");

        assertEquals(60000, PaySdk.lastOrder.getCount());
    }

    @Test
    public void paidResultCountsAgainstTheMonthlyTotal() {
        // Starts the month at 19500.
        ageLevel("12").total = 19500;

        PaySdk.answerPaid("T1");
        PayManager.getInstance().orderPay(1, 400, 10, "");
        PaySdk.lastOrder = null;
        PayManager.getInstance().orderPay(1, 400, 10, "");

        // The paid 400 brings the total to 19900. A second 400 would reach 20300 and is blocked,
        // so no order reaches PaySdk.
        assertEquals(19900, GameSdkManager.getInstance().quotaManager.getTotal());
        assertNull(PaySdk.lastOrder);
    }

    @Test
    public void sixteenYearOldsMonthlyTotalIsCapped() {
        QuotaManager quota = ageLevel("16");
        quota.total = 35000;

        // true means blocked. With 35000 already paid, 6000 (41000 in all) is refused and 5000
        // (exactly 40000) is allowed; 10001 is refused as well.
        assertTrue(quota.checkLimit(6000));
        assertFalse(quota.checkLimit(5000));
        assertTrue(quota.checkLimit(10001));
    }

    @Test
    public void underEightNothingIsPaid() {
        // At level 7, even 100 is blocked.
        assertTrue(ageLevel("7").checkLimit(100));
    }

    @Test
    public void unreadableLevelBlocks() {
        ageLevel("");

        // An empty level cannot be read as a number, and checkQuota then blocks.
        assertTrue(GameSdkManager.getInstance().checkQuota(100));
    }

    @Test
    public void withoutTheLimitSwitchedOnAnyPaymentGoes() {
        ageLevel("7");
        SplashConfig.getInstance().setUseDefaultImage(false);

        // With the flag off, checkQuota allows 100000 even at level 7.
        assertFalse(GameSdkManager.getInstance().checkQuota(100000));
    }
}
