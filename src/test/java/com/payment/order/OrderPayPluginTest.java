/*
 * Tests the pay result callback of the order payment flow. setUp initializes SdkController, turns
 * off the splash default image, initializes GameSdkManager and sends each PayManager result into
 * results. One test pays with an order whose checkout cannot be built and expects one result with
 * code -1 and the order's count. The other calls OrderPayPlugin.showAd and expects code -2.
 */
package com.payment.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config.model.SplashConfig;
import app.payment.order.ConfigParams;
import app.payment.order.GameSdkManager;
import app.payment.order.PayManager;
import app.reporting.SdkController;

@RunWith(RobolectricTestRunner.class)
public class OrderPayPluginTest {
    /**
     * Filled by the pay result callback; JUnit creates one test instance per test, so each test
     * starts with an empty list.
     */
    private final List<ConfigParams> results = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkController.getInstance().init(app);
        SplashConfig.getInstance().setUseDefaultImage(false);
        GameSdkManager.getInstance().init(app);
        // The method reference appends each delivered ConfigParams in order.
        PayManager.getInstance().setPayResultCallback(results::add);
    }

    @Test
    public void checkoutWithoutItsLayoutGivesTheGameANotPaidResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigParams order = new ConfigParams();
        order.setStatus(13);
        order.setCount(600);
        order.setTitle("gems");

        // the checkout dialog's layout name is hidden ("" here), so the dialog cannot be built
        GameSdkManager.getInstance().pay(activity, order);

        // Exactly one result, so the failed checkout reports once.
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).getCode());
        // The result carries the order's count of 600 back to the caller.
        assertEquals(600, results.get(0).getCount());
    }

    @Test
    public void checkoutNotReadyAnswersAtOnce() {
        // Called with a null activity and empty params; the result is read right away, so it must
        // be delivered synchronously.
        new OrderPayPlugin().showAd(null, new ConfigParams());

        assertEquals(-2, results.get(0).getCode());
    }
}
