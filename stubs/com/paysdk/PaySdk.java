// Stand-in for the outside billing SDK's static entry com.paysdk.PaySdk: keeps the listeners and the orders it is given and answers every payment unpaid (code 1); only a test's own call to answerPaid makes its next answer paid.
package com.paysdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.payment.order.ConfigParams;
import app.payment.order.GameSdkManager;

public final class PaySdk {
    public static GameSdkManager.PlatformCallback purchaseListener;
    public static GameSdkManager.OrderListener gameListener;
    /** What the billing says of itself; nothing in this build (0) unless set. */
    public static int payType;
    public static int market;
    public static int sdkVersion;
    /** The last order it was given. */
    public static ConfigParams lastOrder;
    public static String lastJson;

    private static boolean answerPaid;
    private static String answerOrderId = "";

    private PaySdk() {
    }

    /** For a test: the next payment answers paid under this order id. */
    public static void answerPaid(String orderId) {
        answerPaid = true;
        answerOrderId = orderId;
    }

    public static void setPurchaseListener(GameSdkManager.PlatformCallback listener) {
        purchaseListener = listener;
    }

    public static void setGameListener(GameSdkManager.OrderListener listener) {
        gameListener = listener;
    }

    public static int getPayType() {
        return payType;
    }

    public static int getMarket() {
        return market;
    }

    public static int getSdkVersion() {
        return sdkVersion;
    }

    public static void pay(int limit, int count, int payType, String name, String bucket) {
        ConfigParams order = new ConfigParams();
        order.setLimit(limit);
        order.setCount(count);
        order.setStatus(payType);
        order.setName(name);
        order.setBucket(bucket);
        answer(order);
    }

    public static void payWithJson(String json) {
        lastJson = json;
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // kept as an empty order
        }
        answer(new ConfigParams(map));
    }

    private static void answer(ConfigParams order) {
        lastOrder = order;
        boolean paid = answerPaid;
        order.setDescription(paid ? answerOrderId : "");
        answerPaid = false;
        answerOrderId = "";
        if (gameListener != null) {
            gameListener.onOrderQueued(order);
        }
        order.setCode(paid ? 0 : 1);
        if (purchaseListener != null) {
            purchaseListener.onResult(order);
        }
    }
}
