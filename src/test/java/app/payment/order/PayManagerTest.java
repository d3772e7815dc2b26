/*
 * Initialises SdkController, MmkvPrefs and the pay plugin for the Robolectric application, resets
 * PaySdk's static pay type and last order, and collects every pay result PayManager reports into
 * results. Tests cover a refused payment, a price taken from a channel's XML fee config, a paid
 * order kept as unshipped until consumed, and the checkout adapter registered at start. After
 * PaySdk.answerPaid, the next order comes back paid under that transaction id.
 */
package app.payment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ads.adapter.BaseAdAdapter;
import com.paysdk.PaySdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.config.model.SplashConfig;
import app.config.store.MmkvPrefs;
import app.reporting.SdkController;
import app.sdk.core.messaging.plugin.ServiceLocator;
import app.sdk.core.messaging.plugin.callback.ActivityResultPlugin;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    /**
     * A new list per test instance, filled by the pay-result callback set in setUp.
     */
    private final List<ConfigParams> results = new ArrayList<>();

    /** A pay channel whose fee config is given in the test. */
    static class FeeChannel extends BaseAdAdapter {
        /**
         * The params of the last order routed to this channel. It stays null until showAd is
         * called.
         */
        ConfigParams shown;

        FeeChannel(String xml) throws Exception {
            // The fee items are read from the given XML before markReady, so the adapter already
            // holds them once it is marked ready.
            adapterInfo = new XmlConfigReader();
            adapterInfo.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            markReady();
        }

        /**
         * Matches the pay type 21 set in the pricing test, which routes that order to this
         * channel.
         */
        public int getAdapterId() {
            return 21;
        }

        public String getSlotName() {
            return "fee";
        }

        public int getPriority() {
            return 1;
        }

        public boolean initialize(Context context) {
            return true;
        }

        public void showAd(Activity activity, ConfigParams params) {
            shown = params;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkController.getInstance().init(app);
        MmkvPrefs.init(app);
        // With this flag off, the quota check does not block any amount, as QuotaManagerTest's
        // last case shows. Prices here are therefore never limited.
        SplashConfig.getInstance().setUseDefaultImage(false);
        // These PaySdk fields are static. Resetting them stops a pay type or recorded order from
        // an earlier test from changing this one.
        PaySdk.payType = 0;
        PaySdk.lastOrder = null;
        // the start's pay plugin (PayLifecycleMap) brings up the pay side
        ServiceLocator.INSTANCE.getService(ActivityResultPlugin.class).onAppInit(app);
        PayManager.getInstance().setPayResultCallback(results::add);
    }

    @Test
    public void refusedPaymentReachesTheGameUnpaid() {
        // Nothing calls answerPaid first, so the payment is refused. The result carries code 1,
        // the first argument as its limit and the second as its count, and no order is stored.
        PayManager.getInstance().orderPay(7, 600, 10, "extra");

        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getCode());
        assertEquals(7, results.get(0).getLimit());
        assertEquals(600, results.get(0).getCount());
        assertTrue(OrderStore.getInstance().getStatusList().isEmpty());
    }

    @Test
    public void buyPointPriceComesFromTheChannelsFeeConfig() throws Exception {
        FeeChannel channel = new FeeChannel(
                "<items><item id=\"5\" level=\"1200\" title=\"gems\" summary=\"100 gems\"/></items>");
        GameSdkManager.getInstance().registerAdapter(channel);
        PaySdk.payType = 21;

        // The two-argument form looks up item 5 in the fee config, so its level of 1200 becomes
        // the count. The status is the pay type, 21.
        PayManager.getInstance().orderPay(5, "x");

        // the order goes to the channel of its pay type, not to the billing
        assertEquals(1200, channel.shown.getCount());
        assertEquals(21, channel.shown.getStatus());
        assertEquals("gems", PayManager.getInstance().getDefaultFeeInfo().findItem(5).getTitle());
    }

    @Test
    public void paidOrderIsListedAsUnshippedUntilConsumed() throws Exception {
        // Sets the transaction id "T100" for the next order; the result checks below rely on that
        // order coming back paid.
        PaySdk.answerPaid("T100");
        PayManager.getInstance().orderPay(3, 600, 10, "");

        assertEquals(0, results.get(0).getCode());
        // The stored status record holds the transaction id in its package-name field.
        assertEquals("T100", OrderStore.getInstance().getStatusList().get(0).getPackageName());
        // the listing's keys are hidden (all "" here): one record under the one key
        assertEquals(1, new JSONObject(PayManager.getInstance().getUnshippedOrderList()).getJSONArray("").length());

        // Consuming a known order returns a non-empty record and removes it from the list. A
        // second call for the same id returns "".
        assertTrue(PayManager.getInstance().consumeOrderLocked("T100").length() > 0);
        assertTrue(OrderStore.getInstance().getStatusList().isEmpty());
        assertEquals("", PayManager.getInstance().consumeOrderLocked("T100"));
    }

    @Test
    public void startRegistersTheCheckout() {
        // After start, the plugin must be a LifecycleServiceImpl, and adapter 13 must be an
        // initialised OrderPayPlugin.
        assertTrue(ServiceLocator.INSTANCE.getService(ActivityResultPlugin.class) instanceof LifecycleServiceImpl);
        assertTrue(GameSdkManager.getInstance().getAdapter(13) instanceof com.payment.order.OrderPayPlugin);
        assertTrue(GameSdkManager.getInstance().getAdapter(13).isAdInitialized());
    }
}
