/*
 * Runs a payment-choice dialog for an order as an adapter in the SDK's adapter registry. showAd
 * checks two other registered adapters (ids 11 and 10). Only when both are initialized does it
 * show a non-cancelable dialog whose positive and negative buttons place an order through
 * PayManager on the matching channel; with one channel it reports to PaySupport instead, and with
 * none it returns code -2. Each button press and the close control read PayManager's temporary
 * order info and send an AnalyticsHub event. The close control reports code 2 back through
 * onAdResult.
 */
package com.payment.order;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.adapter.BaseAdAdapter;
import com.reyun.tracking.utils.az;
import com.cytavex.analytics.AnalyticsHub;
import com.paysupport.PaySupport;

import app.reporting.SdkController;
import app.config.store.PrefsHelper;
import app.config.store.LogUtil;
import app.payment.order.CustomDialog;
import app.payment.order.GameSdkManager;
import app.payment.order.ConfigParams;
import app.payment.order.PayManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Each event payload is built the same way: fixed keys are filled from the order temp info, then
 * the parsed config JSON is merged on top. The map is converted to strings by stringMap before it
 * is sent. Keys and event names are computed at runtime by the decrypt helpers.
 */
public class OrderPayPlugin extends BaseAdAdapter {
    @Override
    public int getAdapterId() {
        // Own id in the adapter registry; the two payment channels this class depends on are
        // looked up under the different ids 11 and 10.
        return 13;
    }

    @Override
    public String getSlotName() {
        return Base64DecryptUtils.decrypt(new byte[0], 56);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean initialize(Context context) {
        // Repeat calls return true at once, so the adapter is registered and marked ready at most
        // once per successful setup.
        if (isAdInitialized()) {
            return true;
        }
        // On failure nothing is registered or marked, so a later call will attempt setup again.
        if (initWithDefaultId(context)) {
            GameSdkManager.getInstance().registerAdapter(this);
            // Marked ready only after registration, so registration has happened by the time this
            // adapter reports ready.
            markReady();
            return true;
        }
        return false;
    }

    @Override
    public void showAd(Activity act, final ConfigParams params) {
        // An uninitialized adapter reports the same -2 code as the case where no channel is
        // available, and it never builds a dialog.
        if (!isAdInitialized()) {
            params.setCode(-2);
            onAdResult(params);
            return;
        }
        // The dialog is built before the channel checks because both check methods attach
        // listeners to it.
        final CustomDialog dialog = createOrderDialog(params);
        // Both checks are stored in variables before being combined, so the secondary check and
        // its listener setup still run when the primary one fails.
        boolean primaryReady = showPrimaryDialog(dialog, params);
        boolean secondaryReady = showSecondaryDialog(dialog, params);
        // The dialog is shown only when both channels are initialized; the tracking event below is
        // tied to that display.
        if (primaryReady && secondaryReady) {
            dialog.show();
            HashMap<String, String> eventParams = PayManager.getInstance().getOrderTempInfo();
            // Without temp order info from PayManager, the dialog still appears but no display
            // event is sent.
            if (eventParams != null && !eventParams.isEmpty()) {
                HashMap<String, Object> trackingParams = new HashMap<>();
                String hostUrl = az.tgeIdxGuUiWTG();
                trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 147), hostUrl);
                String url = az.sXZKEcjtczvBBUJIPWkW();
                trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 145), url);
                Object productId = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 59));
                trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 120), productId);
                Object productName = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 142));
                trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 110), productName);
                Object chargePoint = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 220));
                trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 186), chargePoint);
                Object iapId = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 105));
                trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 249), iapId);
                Object priceTier = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 141));
                trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 132), priceTier);
                String config = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 53));
                // A null or empty config string skips JSON merging; the event still goes out with
                // the fixed fields only.
                if (config != null && config.length() > 0) {
                    try {
                        Map<String, ?> configMap = PrefsHelper.parseJsonMap(config);
                        // Merged after the fixed fields, so a config key with the same name
                        // overwrites the value placed above.
                        trackingParams.putAll(configMap);
                    } catch (Exception e) {
                        // A parse failure is logged and swallowed, and the partly built payload is
                        // still sent.
                        String message = Base64DecryptUtils.decrypt(new byte[0], 153) + e.toString();
                        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[0], 162), message);
                    }
                }
                AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getContextForUi(), Base64DecryptUtils.decrypt(new byte[0], 32), stringMap(trackingParams));
            }
        } else if (primaryReady || secondaryReady) {
            // Only one of the two payment channels is available
            int reason = !primaryReady ? 10 : 11;
            // The reason code is the registry id of the channel that is ready. Example:
            // primaryReady false and secondaryReady true gives reason 10, the secondary adapter's
            // id; the reverse gives 11.
            String template = params.getName();
            String style = params.getBucket();
            PaySupport.onSingleChannel(params.getLimit(), params.getCount(), reason, template, style);
        } else {
            // Neither channel is ready, so the caller gets the failure code -2 through onAdResult
            // and no dialog is shown.
            params.setCode(-2);
            onAdResult(params);
        }
    }

    /**
     * Converts each value with String.valueOf while keeping nulls as null, which HashMap allows.
     * Example: an Integer 11 becomes "11", and a missing productId stays null.
     */
    private static HashMap<String, String> stringMap(Map<String, Object> map) {
        HashMap<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return result;
    }

    /**
     * Returns null when the dialog has no window; in that case no close listener is attached and
     * the progress value is not set.
     */
    public final CustomDialog createOrderDialog(final ConfigParams params) {
        final CustomDialog dialog = new CustomDialog(SdkController.getSharedInstance().getContextForUi(), params.getCount(), params.getTitle());
        // Back-press and outside-touch dismissal are disabled, so the dialog closes only through
        // the listeners set here or the channel callbacks.
        dialog.setCancelable(false);
        dialog.setTitle(HexDecryptUtils.decrypt(new byte[0], 73));
        if (dialog.getWindow() == null) {
            return null;
        }
        Window win = dialog.getWindow();
        Resources resources = SdkController.getSharedInstance().getContextForUi().getResources();
        String packageName = az.kTVhdieoNrLfOZIHcGMC();
        // The close control is looked up by resource name at runtime inside the package name
        // returned by az, so a missing resource yields id 0 and a null view instead of a compile
        // error.
        ImageButton btn = (ImageButton) win.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[0], 113), Base64DecryptUtils.decrypt(new byte[0], 63), packageName));
        // When no ImageButton is found, the else branch looks for a second view under another
        // resource name, typed as ImageView.
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // This close-click payload carries one more field, read into amount below,
                    // than the display event sent in showAd.
                    HashMap<String, String> eventParams = PayManager.getInstance().getOrderTempInfo();
                    if (eventParams != null && !eventParams.isEmpty()) {
                        HashMap<String, Object> trackingParams = new HashMap<>();
                        String hostUrl = az.tgeIdxGuUiWTG();
                        trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 242), hostUrl);
                        String url = az.sXZKEcjtczvBBUJIPWkW();
                        trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 208), url);
                        Object productId = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 235));
                        trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 150), productId);
                        Object productName = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 19));
                        trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 48), productName);
                        Object chargePoint = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 10));
                        trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 95), chargePoint);
                        Object iapId = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 99));
                        trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 80), iapId);
                        Object priceTier = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 114));
                        trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 23), priceTier);
                        Object amount = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 131));
                        trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 185), amount);
                        String config = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 171));
                        // Same merge rule as in showAd: config keys override the fixed fields, and
                        // parse errors are only logged.
                        if (config != null && config.length() > 0) {
                            try {
                                Map<String, ?> configMap = PrefsHelper.parseJsonMap(config);
                                trackingParams.putAll(configMap);
                            } catch (Exception e) {
                                String message = Base64DecryptUtils.decrypt(new byte[0], 19) + e.toString();
                                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[0], 138), message);
                            }
                        }
                        AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getContextForUi(), Base64DecryptUtils.decrypt(new byte[0], 171), stringMap(trackingParams));
                    }
                    // Code 2 marks a user close, unlike the -2 failure code. The result is
                    // delivered before dismiss, so the listener runs while the dialog is still up.
                    params.setCode(2);
                    OrderPayPlugin.this.onAdResult(params);
                    dialog.dismiss();
                }
            });
        } else {
            Window win2 = dialog.getWindow();
            Resources resources2 = SdkController.getSharedInstance().getContextForUi().getResources();
            String packageName2 = az.kTVhdieoNrLfOZIHcGMC();
            // Fallback lookup: the window and resources are fetched again, and a second resource
            // name and type are resolved in the same package.
            ImageView btn2 = (ImageView) win2.findViewById(resources2.getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 163), HexDecryptUtils.decrypt(new byte[0], 166), packageName2));
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[0], 107), Base64DecryptUtils.decrypt(new byte[0], 221));
            // If neither view exists, the dialog has no close handler of its own; it can then be
            // closed only by a channel callback.
            if (btn2 != null) {
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[0], 82), Base64DecryptUtils.decrypt(new byte[0], 126));
                        HashMap<String, String> eventParams = PayManager.getInstance().getOrderTempInfo();
                        if (eventParams != null && !eventParams.isEmpty()) {
                            HashMap<String, Object> trackingParams = new HashMap<>();
                            String hostUrl = az.tgeIdxGuUiWTG();
                            trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 2), hostUrl);
                            String url = az.sXZKEcjtczvBBUJIPWkW();
                            trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 90), url);
                            Object productId = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 109));
                            trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 150), productId);
                            Object productName = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 123));
                            trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 115), productName);
                            Object chargePoint = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 110));
                            trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 99), chargePoint);
                            Object iapId = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 33));
                            trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 165), iapId);
                            Object priceTier = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 145));
                            trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 228), priceTier);
                            Object amount = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 20));
                            trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 176), amount);
                            String config = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 92));
                            if (config != null && config.length() > 0) {
                                try {
                                    Map<String, ?> configMap = PrefsHelper.parseJsonMap(config);
                                    trackingParams.putAll(configMap);
                                } catch (Exception e) {
                                    String message = Base64DecryptUtils.decrypt(new byte[0], 143) + e.toString();
                                    LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[0], 59), message);
                                }
                            }
                            AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getContextForUi(), HexDecryptUtils.decrypt(new byte[0], 52), stringMap(trackingParams));
                        }
                        // Same ending as the ImageButton path: report code 2, then dismiss.
                        params.setCode(2);
                        OrderPayPlugin.this.onAdResult(params);
                        dialog.dismiss();
                    }
                });
            }
        }
        // Progress is set last, after the close wiring, and only on the path where the window
        // exists.
        dialog.setProgress(params.getRatio());
        return dialog;
    }

    /**
     * Wires the dialog's positive button to the adapter with id 11. It returns false and leaves
     * the dialog untouched if that adapter is missing or not initialized.
     */
    public final boolean showPrimaryDialog(final CustomDialog dialog, final ConfigParams params) {
        BaseAdAdapter primaryPlugin = GameSdkManager.getInstance().getAdapter(11);
        if (primaryPlugin == null || !primaryPlugin.isAdInitialized()) {
            return false;
        }
        // Dismissing on any result from the channel closes the dialog after its payment flow
        // reports back, since the button click itself never dismisses.
        primaryPlugin.setCallback(new BaseAdAdapter.AdCallback() {
            @Override // com.ads.adapter.BaseAdAdapter.AdCallback
            public void onResult(ConfigParams result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // A separate ConfigParams is rebuilt from the map form, so the mode and status set below
        // go only on the copy and not on the caller's params.
        HashMap<String, String> iapParams = ConfigParams.toMap(params);
        final ConfigParams tempParams = new ConfigParams(iapParams);
        tempParams.setMode(2);
        // Status 11 matches this channel's adapter id and is sent as one of the order fields.
        tempParams.setStatus(11);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Map<String, Object> orderParams = new HashMap<>();
                Integer limit = tempParams.getLimit();
                orderParams.put(Base64DecryptUtils.decrypt(new byte[0], 132), limit);
                Integer count = tempParams.getCount();
                orderParams.put(HexDecryptUtils.decrypt(new byte[0], 200), count);
                // Title is read from the original params, not the copy; the other order fields
                // come from the copy.
                String title = params.getTitle();
                orderParams.put(Base64DecryptUtils.decrypt(new byte[0], 166), title);
                Integer code = tempParams.getStatus();
                orderParams.put(HexDecryptUtils.decrypt(new byte[0], 81), code);
                String name = tempParams.getName();
                orderParams.put(HexDecryptUtils.decrypt(new byte[0], 107), name);
                String size = tempParams.getBucket();
                orderParams.put(Base64DecryptUtils.decrypt(new byte[0], 160), size);
                // Extras are merged last, so an extras key equal to one of the fixed order keys
                // replaces that value.
                HashMap<String, String> extras = tempParams.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    for (String key : extras.keySet()) {
                        orderParams.put(key, extras.get(key));
                    }
                }
                // The order is placed before the temp info is read, so the tracking event sees
                // whatever state orderPay left.
                PayManager.getInstance().orderPay(orderParams);
                HashMap<String, String> eventParams = PayManager.getInstance().getOrderTempInfo();
                if (eventParams != null && !eventParams.isEmpty()) {
                    HashMap<String, Object> trackingParams = new HashMap<>();
                    String hostUrl = az.tgeIdxGuUiWTG();
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 183), hostUrl);
                    String url = az.sXZKEcjtczvBBUJIPWkW();
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 152), url);
                    Object productId = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 184));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 215), productId);
                    Object productName = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 10));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 45), productName);
                    Object chargePoint = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 191));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 91), chargePoint);
                    Object iapId = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 131));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 235), iapId);
                    Object priceTier = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 52));
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 168), priceTier);
                    // The channel id 11 is recorded as a string so the event tells which button
                    // was pressed.
                    String channelType = String.valueOf(11);
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 137), channelType);
                    // Config merge and error handling follow the same pattern as the other events;
                    // here it comes after the channel field, so a config key can override it too.
                    String config = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 183));
                    if (config != null && config.length() > 0) {
                        try {
                            Map<String, ?> configMap = PrefsHelper.parseJsonMap(config);
                            trackingParams.putAll(configMap);
                        } catch (Exception e) {
                            String message = HexDecryptUtils.decrypt(new byte[0], 174) + e.toString();
                            LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[0], 125), message);
                        }
                    }
                    AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getContextForUi(), Base64DecryptUtils.decrypt(new byte[0], 242), stringMap(trackingParams));
                }
            }
        });
        // True only means the listener and callback were attached; no payment has started yet.
        return true;
    }

    /**
     * Mirror of showPrimaryDialog for the adapter with id 10, wired to the negative button instead
     * of the positive one.
     */
    public final boolean showSecondaryDialog(final CustomDialog dialog, final ConfigParams params) {
        BaseAdAdapter secondPlugin = GameSdkManager.getInstance().getAdapter(10);
        if (secondPlugin == null || !secondPlugin.isAdInitialized()) {
            return false;
        }
        // Same dismiss-on-result callback, installed on the secondary adapter.
        secondPlugin.setCallback(new BaseAdAdapter.AdCallback() {
            @Override // com.ads.adapter.BaseAdAdapter.AdCallback
            public void onResult(ConfigParams result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        HashMap<String, String> iapParams = ConfigParams.toMap(params);
        final ConfigParams tempParams = new ConfigParams(iapParams);
        tempParams.setMode(2);
        // Status 10 identifies this channel in the order fields, as 11 does for the primary path.
        tempParams.setStatus(10);
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Order fields use the same sources as the primary path: the copy, except for the
                // title, which comes from the original params.
                Map<String, Object> orderParams = new HashMap<>();
                Integer limit = tempParams.getLimit();
                orderParams.put(HexDecryptUtils.decrypt(new byte[0], 221), limit);
                Integer count = tempParams.getCount();
                orderParams.put(Base64DecryptUtils.decrypt(new byte[0], 151), count);
                String title = params.getTitle();
                orderParams.put(Base64DecryptUtils.decrypt(new byte[0], 173), title);
                Integer code = tempParams.getStatus();
                orderParams.put(Base64DecryptUtils.decrypt(new byte[0], 124), code);
                String name = tempParams.getName();
                orderParams.put(Base64DecryptUtils.decrypt(new byte[0], 42), name);
                String size = tempParams.getBucket();
                orderParams.put(HexDecryptUtils.decrypt(new byte[0], 5), size);
                // Extras again override any fixed order key with the same name.
                HashMap<String, String> extras = tempParams.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    for (String key : extras.keySet()) {
                        orderParams.put(key, extras.get(key));
                    }
                }
                // Places the order and then reads the temp info, in the same order as the primary
                // path.
                PayManager.getInstance().orderPay(orderParams);
                HashMap<String, String> eventParams = PayManager.getInstance().getOrderTempInfo();
                if (eventParams != null && !eventParams.isEmpty()) {
                    HashMap<String, Object> trackingParams = new HashMap<>();
                    String hostUrl = az.tgeIdxGuUiWTG();
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 239), hostUrl);
                    String url = az.sXZKEcjtczvBBUJIPWkW();
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 101), url);
                    Object productId = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 85));
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 23), productId);
                    Object productName = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 246));
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 236), productName);
                    Object chargePoint = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 168));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 101), chargePoint);
                    Object iapId = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 127));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[0], 123), iapId);
                    Object priceTier = eventParams.get(HexDecryptUtils.decrypt(new byte[0], 82));
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 70), priceTier);
                    // Channel id 10 is recorded as a string, which lets events from the two
                    // buttons be told apart.
                    String channelType = String.valueOf(10);
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[0], 57), channelType);
                    String config = eventParams.get(Base64DecryptUtils.decrypt(new byte[0], 220));
                    if (config != null && config.length() > 0) {
                        try {
                            Map<String, ?> configMap = PrefsHelper.parseJsonMap(config);
                            trackingParams.putAll(configMap);
                        } catch (Exception e) {
                            String message = Base64DecryptUtils.decrypt(new byte[0], 252) + e.toString();
                            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[0], 109), message);
                        }
                    }
                    AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getContextForUi(), HexDecryptUtils.decrypt(new byte[0], 83), stringMap(trackingParams));
                }
            }
        });
        // Like the primary method, true means only that the wiring is done.
        return true;
    }
}
