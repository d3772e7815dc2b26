/*
 * Keeps each paid order as a JSON string in the "pay_orders" preferences, keyed by its order id,
 * using the Application that SdkController holds. saveOrder writes or deletes a record, and find
 * and record read one back as a StatusRecord. findOrder turns that record into ConfigParams,
 * getTaskConfig reads it and deletes it, and getStatusList reads them all. The public methods are
 * synchronized on the single instance, so the read-then-remove in getTaskConfig cannot interleave
 * with a save. Until the controller has an Application, nothing is stored, lookups return null and
 * the list is empty.
 */
package app.payment.order;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.store.LogUtil;
import app.data.model.PurchaseInfo;
import app.data.model.TaskConfig;
import app.reporting.SdkController;

/**
 * The paid orders not yet handed to the game (unshipped), kept in the app's preferences by order id
 * in the record form {@link SdkUtils#toConfig} reads: package name = order id, extra = amount,
 * path = buy point, icon url = title, version = pay type, title = name, summary = bucket.
 */
public class OrderStore {
    public static final String TAG = "OrderStore";
    public static final String PREFS = "pay_orders";

    private static final OrderStore instance = new OrderStore();

    public static OrderStore getInstance() {
        return instance;
    }

    /**
     * Returns null until SdkController.init has given the controller an Application.
     */
    private SharedPreferences prefs() {
        Application app = SdkController.getSharedInstance().getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A paid order (code 0) is kept as unshipped; any other code drops the order.
     */
    public synchronized void saveOrder(ConfigParams order) {
        SharedPreferences prefs = prefs();
        String id = order.getDescription();
        // The order id is the preference key, so a null or empty id cannot be stored.
        if (prefs == null || id == null || id.length() == 0) {
            LogUtil.logInfo(TAG, "order not kept: " + id);
            return;
        }
        // A non-zero code removes any record already kept under this id, so only paid orders stay
        // listed.
        if (order.getCode() != 0) {
            prefs.edit().remove(id).apply();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", id);
            json.put("title", order.getName());
            json.put("summary", order.getBucket());
            json.put("iconUrl", order.getTitle());
            // Numbers are stored as strings, for example limit 600 becomes "600", which matches
            // the optString reads in record and the parse in getTaskConfig.
            json.put("path", String.valueOf(order.getLimit()));
            json.put("extra", String.valueOf(order.getCount()));
            json.put("version", String.valueOf(order.getStatus()));
        } catch (JSONException e) {
            // When a put fails, nothing is written and any earlier record under this id stays.
            return;
        }
        prefs.edit().putString(id, json.toString()).apply();
    }

    private PurchaseInfo.StatusRecord record(String json) {
        try {
            JSONObject o = new JSONObject(json);
            PurchaseInfo.StatusRecord record = new PurchaseInfo.StatusRecord();
            // optString returns "" for a missing key, so a record without some fields still loads.
            record.setPackageName(o.optString("packageName"));
            record.setTitle(o.optString("title"));
            record.setSummary(o.optString("summary"));
            record.setIconUrl(o.optString("iconUrl"));
            record.setPath(o.optString("path"));
            record.setExtra(o.optString("extra"));
            record.setVersion(o.optString("version"));
            return record;
        } catch (JSONException e) {
            // A value that is not valid JSON gives null; find then reports no order and
            // getStatusList skips it.
            return null;
        }
    }

    private PurchaseInfo.StatusRecord find(String id) {
        SharedPreferences prefs = prefs();
        String json = prefs == null || id == null ? null : prefs.getString(id, null);
        return json == null ? null : record(json);
    }

    public synchronized ConfigParams findOrder(String id) {
        return SdkUtils.toConfig(find(id));
    }

    /**
     * Consumes the order: its task config once, and it leaves the unshipped list. Null when there is no such order.
     */
    public synchronized PurchaseInfo.TaskConfig getTaskConfig(String id) {
        PurchaseInfo.StatusRecord record = find(id);
        if (record == null) {
            return null;
        }
        // The record is removed before the config is built, so a second call with the same id
        // returns null.
        prefs().edit().remove(id).apply();
        TaskConfig.Builder builder = new TaskConfig.Builder()
                .setName(record.getPackageName())
                .setPriority(parse(record.getPath()))
                .setEnabled(true)
                .setTag(record.getIconUrl());
        PurchaseInfo.TaskConfig config = new PurchaseInfo.TaskConfig(builder);
        config.setGroup(record.getTitle());
        return config;
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public synchronized List<PurchaseInfo.StatusRecord> getStatusList() {
        List<PurchaseInfo.StatusRecord> list = new ArrayList<PurchaseInfo.StatusRecord>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return list;
        }
        // getAll returns every key in the file; only String values are tried as records, and
        // non-String values are skipped.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                PurchaseInfo.StatusRecord record = record((String) entry.getValue());
                if (record != null) {
                    list.add(record);
                }
            }
        }
        return list;
    }
}
