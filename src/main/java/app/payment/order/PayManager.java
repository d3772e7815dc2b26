/*
 * Sends in-game purchases to PaySdk and GameSdkManager, keeps the pending order's parameters in
 * shared maps, and reports order events to AnalyticsHub. The simple orderPay overloads end in
 * GameSdkManager.pay. The parameter-rich overloads first rebuild orderTempInfo through
 * buildPayParams and install an order listener, then pass a map to orderPay(Map), which fills in a
 * pay type, lets GameSdkManager.checkQuota stop the order and hands JSON to PaySdk.payWithJson.
 * When a trade id arrives, the listener copies orderTempInfo into payMaps, which putPayMap and
 * getPayGiftParam keep saved through PrefsHelper. Order-status queries run on new threads, and
 * some of them block the caller on a CountDownLatch until the thread finishes.
 */
package app.payment.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.adapter.BaseAdAdapter;
import com.reyun.tracking.utils.az;
import com.cytavex.analytics.AnalyticsHub;
import com.paysdk.PaySdk;

import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.VisibilityListener;
import app.config.store.PrefsHelper;
import app.config.store.LogUtil;
import app.config.store.MainThreadRunner;
import app.config.store.StringCodec;
import app.net.cache.InstanceRegistry;
import app.net.http.HttpRequestHelper;
import app.net.http.HttpResponse;
import app.reporting.SdkController;
import app.data.model.PurchaseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance is reached through getInstance, which reads it from the
 * InstanceRegistry base class. The activity and application hooks, the dialog openers and the
 * certification calls below only forward to GameSdkManager.
 */
public class PayManager extends InstanceRegistry {

	/**
	 * Holds one copy of the pay parameters for each trade id. It is loaded from PrefsHelper when
	 * the in-memory map is null or empty, and the whole map is written back after each change.
	 * getJsonMap may return null, so every reader checks for null again.
	 */
	private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();

	/**
	 * Parameters of the most recent rich orderPay call. Each such call replaces the map, and the
	 * order listener, showPayFailDialog and putPayMap read it. getPayGiftParam and
	 * clearOrderTempInfo empty it.
	 */
	private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
	
	/**
	 * Only getUnshippedOrderListInThread invokes this callback. While it is null, that method's
	 * results are built and logged but go nowhere.
	 */
	private UnshippedCallback unshippedCallback = null;
	
	/**
	 * The code argument is 1 when status records were found, 0 when there were none and -1 when
	 * building the JSON failed. The data argument is the JSON text.
	 */
	public static interface UnshippedCallback {
		public void onUnshipped(int code, String data);
	}
	
	/**
	 * Builds a map of strings in which every int is converted with + "". One value is the level
	 * divided by szm, so level 650 with szm 100 stores 6, because integer division truncates. A
	 * null huiTuan or name is stored as null, while a null extra becomes the text "null".
	 */
	private HashMap<String, String> buildPayParams(int payType, int level,
			int count, String name, String title, int szm, String huiTuan,
			String extra) {

		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 98),HexDecryptUtils.decrypt(new byte[] { }, 69));
		HashMap<String, String> payParam = new HashMap<String, String>();
		String payTypeText = payType + "";
		payParam.put(HexDecryptUtils.decrypt(new byte[] { }, 84), payTypeText);
		String levelText = level + "";
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 16), levelText);
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 13), huiTuan);
		String countText = count + "";
		payParam.put(HexDecryptUtils.decrypt(new byte[] { }, 8), countText);
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 191), name);
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 34), title);
		// The zero check prevents an ArithmeticException from the division. When szm is 0, the
		// level itself is stored under its own key instead of the quotient.
		if (szm != 0) {
			payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 218), (level/szm) + "");
		} else {
			payParam.put(HexDecryptUtils.decrypt(new byte[] { }, 123), level + "");
		}
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 23), szm + "");
		payParam.put(HexDecryptUtils.decrypt(new byte[] { }, 233), extra + "");
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 57), HexDecryptUtils.decrypt(new byte[] { }, 191));
		return payParam;
	}

	/**
	 * Returns orderTempInfo, not payMaps. The anonymous order listeners use this static accessor
	 * to reach the enclosing instance's field.
	 */
	public static HashMap getPayMaps(PayManager pController) {

		return pController.orderTempInfo;
	}
	
	public static UnshippedCallback getUnshippedCallback(PayManager pController){
		return pController.unshippedCallback;
	}

	/**
	 * The cast depends on the registry keeping a PayManager under this class key.
	 */
	public static PayManager getInstance() {
		return (PayManager) InstanceRegistry.getInstance(PayManager.class);
	}

	/**
	 * Any code other than 0 is stored as code 1. If OrderStore has no order for the id, a new
	 * ConfigParams is created with the id as its description and saved through
	 * GameSdkManager.saveOrder. Both branches therefore always leave a saved record with code 0 or
	 * 1.
	 */
	public void updateOrderStatus(String id, int code) {
		if(code == 0){
			ConfigParams params = OrderStore.getInstance().findOrder(id);
			if (params != null) {
				params.setCode(0);
				GameSdkManager.getInstance().saveOrder(params);
			} else {
				params = new ConfigParams();
				params.setTitle(Base64DecryptUtils.decrypt(new byte[] { }, 97));
				params.setDescription(id);
				params.setCode(0);
				GameSdkManager.getInstance().saveOrder(params);
				LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[] { }, 44), Base64DecryptUtils.decrypt(new byte[] { }, 136));
			}
		} else {
			ConfigParams params = OrderStore.getInstance().findOrder(id);
			if (params != null) {
				params.setCode(1);
				GameSdkManager.getInstance().saveOrder(params);
			} else {
				params = new ConfigParams();
				params.setTitle(HexDecryptUtils.decrypt(new byte[] { }, 135));
				params.setDescription(id);
				params.setCode(1);
				GameSdkManager.getInstance().saveOrder(params);
				LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[] { }, 3), HexDecryptUtils.decrypt(new byte[] { }, 80));
			}
		}
	}

	/**
	 * The host must call each of these forwarding methods from the matching Activity or
	 * Application callback, because GameSdkManager only learns of the lifecycle event through
	 * them.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {

		GameSdkManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
	}

	public void activityOnCreate(Activity activity) {

		GameSdkManager.getInstance().activityOnCreate(activity);
	}

	public void activityOnDestroy(Activity activity) {

		GameSdkManager.getInstance().activityOnDestroy(activity);
	}

	public void activityOnNewIntent(Intent intent) {

		GameSdkManager.getInstance().activityOnNewIntent(intent);
	}

	public void activityOnPause(Activity activity) {

		GameSdkManager.getInstance().activityOnPause(activity);
	}

	public void activityOnResume(Activity activity) {

		GameSdkManager.getInstance().activityOnResume(activity);
	}

	public void activityOnStart(Activity activity) {

		GameSdkManager.getInstance().activityOnStart(activity);
	}

	public void applicationAttachBaseContext(Application app, Context base) {

		GameSdkManager.getInstance().applicationAttachBaseContext(app, base);
	}

	public void applicationOnCreate(Application app) {

		GameSdkManager.getInstance().applicationOnCreate(app);
	}

	/**
	 * Returns at once. The server check runs on a new thread and reports its result only through
	 * updateOrderStatus. An empty id is ignored, and a null id throws a NullPointerException at
	 * length().
	 */
	public void checkOrderId(String id) {
		if (id.length() > 0) {
			final String tradeId = id;
			Thread thread = new Thread() {
				@Override
				public void run() {
					HttpRequestHelper httpUtils = new HttpRequestHelper();

					String httpurl = az.tZvNLiQEBRi(
							Base64DecryptUtils.decrypt(new byte[] { }, 204),
							HexDecryptUtils.decrypt(new byte[] { }, 222));

					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(HexDecryptUtils.decrypt(new byte[] { }, 255), tradeId);
						// The request body is JSON holding the trade id. StringCodec encodes it,
						// and the result is appended directly to the URL.
						String encodedQuery = StringCodec.encodeToString(jsonObject.toString());
						httpurl += encodedQuery;

						HttpResponse responseBean = httpUtils.get(httpurl);
						String json = responseBean.getContent();
						// An empty response leaves the stored order unchanged.
						if (!TextUtils.isEmpty(json)) {
							JSONObject responseJson = new JSONObject(json);
							// The order is marked 0 only when the outer status and the nested data
							// status both match their expected values. A response that fails
							// either check marks the order 1.
							if (responseJson.has(HexDecryptUtils.decrypt(new byte[] { }, 189))
									&& responseJson.getString(HexDecryptUtils.decrypt(new byte[] { }, 67))
											.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] { }, 162))
									&& responseJson.has(HexDecryptUtils.decrypt(new byte[] { }, 58))) {
								String data = responseJson.getString(Base64DecryptUtils.decrypt(new byte[] { }, 112));
								JSONObject dataJson = new JSONObject(data);
								if (dataJson.has(Base64DecryptUtils.decrypt(new byte[] { }, 161))
										&& dataJson.getString(Base64DecryptUtils.decrypt(new byte[] { }, 113))
												.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] { }, 237))) {
									updateOrderStatus(tradeId, 0);
								} else {
									updateOrderStatus(tradeId, 1);
								}
							} else {
								LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[] { }, 135), json);
								updateOrderStatus(tradeId, 1);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};

			thread.start();
		}
	}

	public void clearOrderTempInfo() {

		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 62), Base64DecryptUtils.decrypt(new byte[] { }, 12));
		this.orderTempInfo.clear();
	}

	/**
	 * Blocks the calling thread until the worker thread has read the task config for this trade
	 * id. It returns that config as JSON text, or "" when there is none. It returns null if a
	 * JSONException occurred or if the wait was interrupted before the worker finished.
	 */
	public String consumeOrderLocked(String outTradeNo) {

		final CountDownLatch countDownLatch = new CountDownLatch(1);
		// The one-element array lets the anonymous Runnable hand back its result. countDown sits
		// in finally so that await returns even if the worker throws.
		final String[] rewardVcOffer = new String[1];
		final String tradeId = outTradeNo;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PurchaseInfo.TaskConfig taskConfig = OrderStore
							.getInstance().getTaskConfig(tradeId);
					if (taskConfig == null) {
						rewardVcOffer[0] = "";
					} else {
						JSONObject object = new JSONObject();
						object.put(Base64DecryptUtils.decrypt(new byte[] { }, 43), taskConfig.getName());
						object.put(Base64DecryptUtils.decrypt(new byte[] { }, 133), taskConfig.getGroup());
						object.put(Base64DecryptUtils.decrypt(new byte[] { }, 242), taskConfig.isEnabled());
						object.put(HexDecryptUtils.decrypt(new byte[] { }, 176), taskConfig.getTag());
						object.put(Base64DecryptUtils.decrypt(new byte[] { }, 182), taskConfig.getPriority());
						rewardVcOffer[0] = object.toString();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					countDownLatch.countDown();
				}
			}
		});

		thread.start();
		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String crossPromoReward = HexDecryptUtils.decrypt(new byte[] { }, 76) + rewardVcOffer[0];
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 230), crossPromoReward);
		return rewardVcOffer[0];
	}

	/**
	 * Uses the pay type from PaySdk.getPayType to look up the adapter, and returns null when
	 * GameSdkManager has no adapter for that type.
	 */
	public XmlConfigReader getDefaultFeeInfo() {

		return getFeeInfo(getDefaultPayType());
	}

	public int getDefaultPayType() {

		return PaySdk.getPayType();
	}

	public XmlConfigReader getFeeInfo(int payType) {

		BaseAdAdapter payAdAdapter = GameSdkManager.getInstance().getAdapter(payType);
		if (payAdAdapter != null) {
			return payAdAdapter.getAdapterInfo();
		}
		return null;
	}

	public int getMarketType() {

		return PaySdk.getMarket();
	}

	public HashMap<String, String> getOrderTempInfo() {

		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 198), Base64DecryptUtils.decrypt(new byte[] { }, 136));
		return this.orderTempInfo;
	}

	/**
	 * Always clears orderTempInfo first, even when the lookup fails. It returns null when nothing
	 * is saved at all, and it also returns null when the key is absent. With remove set, the entry
	 * is dropped and the remaining map is saved again, even if it is now empty.
	 */
	public HashMap<String, String> getPayGiftParam(String key, boolean remove) {

		String message = HexDecryptUtils.decrypt(new byte[] { }, 12) + key;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 48), message);
		this.orderTempInfo.clear();
		// Loads from preferences only when the in-memory map is null or empty. Once entries exist
		// in memory, saved data is not read again.
		if (this.payMaps == null
				|| (this.payMaps != null && this.payMaps.isEmpty())) {
			this.payMaps = PrefsHelper.getJsonMap(Base64DecryptUtils.decrypt(new byte[] { }, 129));
			LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 40), Base64DecryptUtils.decrypt(new byte[] { }, 109));

			if (this.payMaps == null) {
				return null;
			}
		}

		HashMap<String, String> payParam = this.payMaps.get(key);

		if (remove) {
			String removeMessage = HexDecryptUtils.decrypt(new byte[] { }, 145) + key;
			LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 246), removeMessage);
			this.payMaps.remove(key);
			HashMap<String, JSONObject> params = new HashMap<String, JSONObject>();
			for (String mKey : this.payMaps.keySet()) {
				HashMap<String, String> mParam = this.payMaps.get(mKey);
				params.put(mKey, new JSONObject(mParam));
			}
			PrefsHelper.putJsonMap(HexDecryptUtils.decrypt(new byte[] { }, 11), params);
		}
		String sizeMessage = Base64DecryptUtils.decrypt(new byte[] { }, 2) + this.payMaps.size();
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 201), sizeMessage);
		return payParam;
	}

	public int getPayOperator() {

		return PaySdk.getSdkVersion();
	}

	/**
	 * Blocks like consumeOrderLocked. The result holds code 200 and one JSON object per status
	 * record, or code -1 and an empty array when the list is null or empty. It is null if a
	 * JSONException occurred or the wait was interrupted.
	 */
	public String getUnshippedOrderList() {
		final CountDownLatch latch = new CountDownLatch(1);
		final String[] pkgList = new String[1];

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				List<PurchaseInfo.StatusRecord> statusRecords = OrderStore
						.getInstance().getStatusList();
				try {
					if (statusRecords != null && statusRecords.size() != 0) {
						JSONArray jsonArray = new JSONArray();
						// Putting by index j keeps the array in the same order as the status list.
						for (int j = 0; j < statusRecords.size(); j++) {
							JSONObject object = new JSONObject();
							object.put(Base64DecryptUtils.decrypt(new byte[] { }, 4), statusRecords.get(j).getPackageName());
							object.put(Base64DecryptUtils.decrypt(new byte[] { }, 228), statusRecords.get(j).getTitle());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 8), statusRecords.get(j).getSummary());
							object.put(Base64DecryptUtils.decrypt(new byte[] { }, 176), statusRecords.get(j).getIconUrl());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 206),statusRecords.get(j).getPath());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 100),statusRecords.get(j).getExtra());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 114),statusRecords.get(j).getVersion());
							jsonArray.put(j, object);
						}
						jsonObject.put(Base64DecryptUtils.decrypt(new byte[] { }, 101), 200);
						jsonObject.put(Base64DecryptUtils.decrypt(new byte[] { }, 194), jsonArray);
					} else {
						jsonObject.put(Base64DecryptUtils.decrypt(new byte[] { }, 55), -1);
						jsonObject.put(HexDecryptUtils.decrypt(new byte[] { }, 27), new JSONArray());
					}
					pkgList[0] = jsonObject.toString();
				} catch (JSONException e) {
					LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 13), Base64DecryptUtils.decrypt(new byte[] { }, 205) + e.toString());
				} finally {
					latch.countDown();
				}
			}
		});

		thread.start();
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String message = Base64DecryptUtils.decrypt(new byte[] { }, 69) + pkgList[0];
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 164), message);
		return pkgList[0];
	}

	/**
	 * Non-blocking variant of getUnshippedOrderList. The callback runs on the worker thread, so a
	 * listener that touches UI must post back to the main thread itself.
	 */
	public void getUnshippedOrderListInThread() {
		new Thread(new Runnable() {
			
			public void run() {
                int isOK = 0;
				JSONObject jsonObj = new JSONObject();
				List<PurchaseInfo.StatusRecord> StatusRecords = OrderStore.getInstance().getStatusList();
				try {
					
					if (StatusRecords == null || StatusRecords.size() == 0) {
						jsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), -1);
						jsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), new JSONArray());
					}else{
						JSONArray jsonArr = new JSONArray();
						for (int j = 0; j < StatusRecords.size(); j++) {
							JSONObject recordJson = new JSONObject();
							recordJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), StatusRecords.get(j).getPackageName());
							recordJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), StatusRecords.get(j).getTitle());
							recordJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), StatusRecords.get(j).getSummary());
							recordJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), StatusRecords.get(j).getIconUrl());
							recordJson.put(HexDecryptUtils.decrypt(new byte[]{}, 20), StatusRecords.get(j).getPath());
							recordJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 69), StatusRecords.get(j).getExtra());
							recordJson.put(HexDecryptUtils.decrypt(new byte[]{}, 16), StatusRecords.get(j).getVersion());
							jsonArr.put(j, recordJson);
						}
						jsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), 200);
						jsonObj.put(HexDecryptUtils.decrypt(new byte[]{}, 162), jsonArr);
        
						
						isOK = 1 ;
					}
					LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 125) + jsonObj.toString());
					if(unshippedCallback != null){
						unshippedCallback.onUnshipped(isOK, jsonObj.toString());
					}
				} catch (JSONException e) {
					// Builds a fresh fallback object with -1 and an empty array, and reports -1.
					// Any failure while building the fallback is swallowed, so the callback is
					// then not called.
					try {
					jsonObj = new JSONObject();
					jsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), -1);
					jsonObj.put(HexDecryptUtils.decrypt(new byte[]{}, 77), new JSONArray());
					if(unshippedCallback != null)
						unshippedCallback.onUnshipped(-1, jsonObj.toString());
					} catch (JSONException e1) {
					}
				}
			
			}
		}).start();

	}

	public void init(Context context) {

		GameSdkManager.getInstance().init(context);
	}

	public boolean isCertificationed() {

		return GameSdkManager.getInstance().isCertificationed();
	}
	public boolean isExitGame() {

		return GameSdkManager.getInstance().isExitGame();
	}
	public boolean isMoreGame() {

		return GameSdkManager.getInstance().isMoreGame();
	}
	public boolean openAppraise() {

		return GameSdkManager.getInstance().openAppraise();
	}

	public void openCertification(
			GameSdkManager.CertificationListener listener) {

		GameSdkManager.getInstance().openCertification(listener);
	}
	public void openExitGame() {

		GameSdkManager.getInstance().openExitGame();
	}
	public boolean openMarket(String packageName) {

		return GameSdkManager.getInstance().openMarket(packageName);
	}
	public void openMoreGame() {

		GameSdkManager.getInstance().openMoreGame();
	}
	/**
	 * Sends an empty extra to orderPay(int, String), which takes the price from the default fee
	 * info.
	 */
	public void orderPay(int buyPointId) {

		orderPay(buyPointId, "");
	}
	/**
	 * Uses the default pay type and an empty extra, and the bucket becomes "" further down.
	 */
	public void orderPay(int buyPointId, int price) {

		orderPay(buyPointId, price, getDefaultPayType(), "");
	}

	public void orderPay(int buyPointId, int price, int payType, String extra) {

		GameSdkManager.getInstance().pay(buyPointId, price, payType, extra, "");
	}

	public void orderPay(int buyPointId, int price, int payType, String extra, String bucket) {

		GameSdkManager.getInstance().pay(buyPointId, price, payType, extra, bucket);
	}

	/**
	 * Replaces orderTempInfo with fresh parameters and logs an analytics event built from the
	 * device and channel values, the order fields and reportExtra. The timestamp put at the next
	 * step goes into orderTempInfo only, not into the event parameters.
	 */
	public void orderPay(int payType, int level, int count, String name,
			String title, int szm, String huiTuan, String extra,
			String orderExtra, String reportExtra) {
		Log.d(Base64DecryptUtils.decrypt(new byte[] { }, 243), Base64DecryptUtils.decrypt(new byte[] { }, 186));
		this.orderTempInfo = buildPayParams(payType, level, count, name, title, szm, huiTuan, extra);
		HashMap<String, String> params = new HashMap<String, String>();
		String deviceid = az.tgeIdxGuUiWTG();
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 88), deviceid);
		String channelId = az.sXZKEcjtczvBBUJIPWkW();
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 54), channelId);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 5), name);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 179), title);
		String levelText = level + "";
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 5), levelText);
		String szmText = szm + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 194), szmText);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 203), extra);
		String countText = count + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 36), countText);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 235), huiTuan);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 202), reportExtra);
		String currentTimeMillis = System.currentTimeMillis() + "";
		this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[] { }, 137), currentTimeMillis);
		AnalyticsHub.getInstance().event(
				SdkController.getSharedInstance().getContextForUi(),
				Base64DecryptUtils.decrypt(new byte[] { }, 65), params);
		// Installs a new order listener through PaySdk.setGameListener. When a queued order has a
		// description longer than one character and orderTempInfo is not empty, the description is
		// written into orderTempInfo. A clone of orderTempInfo is then saved in payMaps with the
		// description as its key.
		setTradeIdListener(new GameSdkManager.OrderListener() {

			@Override
			public void onOrderQueued(ConfigParams order) {

				String desc = order.getDescription();
				String message = Base64DecryptUtils.decrypt(new byte[] { }, 197) + desc;
				LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 0), message);
				if (desc != null && desc.length() > 1) {
					LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 151), HexDecryptUtils.decrypt(new byte[] { }, 58));
					if (PayManager.getPayMaps(PayManager.this) != null
							&& !PayManager.getPayMaps(PayManager.this).isEmpty()) {
						PayManager.getPayMaps(PayManager.this).put(Base64DecryptUtils.decrypt(new byte[] { }, 125), desc);
						message = Base64DecryptUtils.decrypt(new byte[] { }, 222) + desc;
						LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 109),message);
						PayManager.this.putPayMap(desc, PayManager.getPayMaps(PayManager.this));
					}
				}
			}

			@Override
			public void onReady() {
			}
		});
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 154), HexDecryptUtils.decrypt(new byte[] { }, 81));
		// Continues through orderPay(int, String) with payType as its first argument, so the price
		// comes from the default fee info entry found under that number.
		orderPay(payType, orderExtra);
	}

	public void orderPay(int buyPointId, int price, String extra) {

		orderPay(buyPointId, price, getDefaultPayType(), extra);
	}

	/**
	 * Does nothing when there is no default fee info or no entry for buyPointId. Otherwise the
	 * entry's level is used as the price.
	 */
	public void orderPay(int buyPointId, String extra) {

		XmlConfigReader feeInfo = getDefaultFeeInfo();
		if (feeInfo != null) {
			XmlConfigReader.ConfigItem ci = feeInfo.findItem(buyPointId);
			if (ci != null) {
				orderPay(buyPointId, ci.getLevel(), getDefaultPayType(), extra);
			}
		}
	}

	/**
	 * Reads each field with a default when the key is absent. Integer.parseInt throws a
	 * NumberFormatException for a value that is not numeric, and that aborts the order before
	 * anything is sent.
	 */
	public void orderPay(int buyPointId, HashMap<String, String> orderParams) {
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 161), Base64DecryptUtils.decrypt(new byte[] { },228));
		int payType = Integer
				.parseInt(orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 137)) == null ? HexDecryptUtils.decrypt(new byte[] { }, 176) : orderParams
						.get(Base64DecryptUtils.decrypt(new byte[] { }, 185)));
		String message = Base64DecryptUtils.decrypt(new byte[] { }, 171) + payType;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 32), message);

		int level = Integer
				.parseInt(orderParams.get(HexDecryptUtils.decrypt(new byte[] { }, 187)) == null ? HexDecryptUtils.decrypt(new byte[] { }, 240)
						: orderParams.get(HexDecryptUtils.decrypt(new byte[] { }, 214)));
		message = Base64DecryptUtils.decrypt(new byte[] { }, 33) + level;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 227), message);

		int count = Integer
				.parseInt(orderParams.get(HexDecryptUtils.decrypt(new byte[] { }, 12)) == null ? "0" : orderParams
						.get(Base64DecryptUtils.decrypt(new byte[] { }, 169)));
		message = HexDecryptUtils.decrypt(new byte[] { }, 80) + count;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 113), message);

		String name = orderParams.get(HexDecryptUtils.decrypt(new byte[] { }, 108)) == null ? "" : orderParams
				.get(HexDecryptUtils.decrypt(new byte[] { }, 228));
		message = Base64DecryptUtils.decrypt(new byte[] { }, 173) + name;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 143), message);

		String title = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 146)) == null ? "" : orderParams
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 15));
		int szm = Integer
				.parseInt(orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 211)) == null ? Base64DecryptUtils.decrypt(new byte[] { }, 75)
						: orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 125)));
		message = Base64DecryptUtils.decrypt(new byte[] { }, 223) + szm;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 190), message);

		String huiTuan = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 66)) == null ? "" : orderParams
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 155));
		message = Base64DecryptUtils.decrypt(new byte[] { }, 188) + huiTuan;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 158), message);

		String extra = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 45)) == null ? "" : orderParams
				.get(HexDecryptUtils.decrypt(new byte[] { }, 227));
		message = HexDecryptUtils.decrypt(new byte[] { }, 45) + extra;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 128), message);

		String extra1 = orderParams.get(HexDecryptUtils.decrypt(new byte[] { }, 165)) == null ? "" : orderParams
				.get(HexDecryptUtils.decrypt(new byte[] { }, 23));

		message = Base64DecryptUtils.decrypt(new byte[] { }, 61) + extra1;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 247), message);

		String extra2 = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 124)) == null ? "" : orderParams
				.get(HexDecryptUtils.decrypt(new byte[] { }, 43));
		message = Base64DecryptUtils.decrypt(new byte[] { }, 185) + extra2;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 119), message);

		String tradeId = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 137)) == null ? "" : orderParams
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 24));

		message = HexDecryptUtils.decrypt(new byte[] { }, 175) + tradeId;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 25), message);

		String notifyCallbackUrl = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 249)) == null ? ""
				: orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 215));

		message = HexDecryptUtils.decrypt(new byte[] { }, 95) + notifyCallbackUrl;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 53), message);

		String proposeTitle = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 150)) == null ? HexDecryptUtils.decrypt(new byte[] { }, 136)
				: orderParams.get(HexDecryptUtils.decrypt(new byte[] { }, 185));

		message = Base64DecryptUtils.decrypt(new byte[] { }, 106) + proposeTitle;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 52), message);

		String ext = orderParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 203)) == null ? "" : orderParams
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 132));

		message = Base64DecryptUtils.decrypt(new byte[] { }, 37) + ext;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 180), message);

		// A buyPointId of 0 skips the fee lookup and keeps the level read from the map. Any other
		// value requires a fee entry: if none is found the method returns without paying. If one
		// is found, its level and title are written into the caller's map, and its summary is
		// added when extra2 is empty.
		if (buyPointId == 0) {
			message = Base64DecryptUtils.decrypt(new byte[] { }, 163)
					+ buyPointId;
			LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 204), message);
		} else {
			message = Base64DecryptUtils.decrypt(new byte[] { }, 25)
					+ buyPointId;
			LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 164), message);
			XmlConfigReader feeReader = getDefaultFeeInfo();
			if (feeReader != null) {
				XmlConfigReader.ConfigItem info = feeReader
						.findItem(payType);
				if (info == null) {
					LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 207), HexDecryptUtils.decrypt(new byte[] { }, 94));
					return;
				}

				level = info.getLevel();
				String code = info.getTitle();
				String levelValue = Integer.toString(level);
				orderParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 106), levelValue);
				orderParams.put(HexDecryptUtils.decrypt(new byte[] { }, 1), code);
				if (extra2 == null || extra2.length() <= 0) {
					String summary = info.getSummary();
					orderParams.put(HexDecryptUtils.decrypt(new byte[] { }, 221), summary);
				}
			}
		}
		this.orderTempInfo = buildPayParams(payType, level, count, name,
				title, szm, huiTuan, extra);
		HashMap<String, String> params = new HashMap<String, String>();
		String deviceid = az.tgeIdxGuUiWTG();
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 186), deviceid);
		String channelId = az.sXZKEcjtczvBBUJIPWkW();
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 90), channelId);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 173), name);
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 81), title);
		String levelText = level + "";
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 1), levelText);
		String szmText = szm + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 192), szmText);
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 163), extra);
		String countText = count + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 248), countText);
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 205), huiTuan);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 5), proposeTitle);
		// A non-empty ext is parsed as a JSON map, its entries are merged into the analytics
		// parameters, and ext is also kept in orderTempInfo. A parse failure is only logged, and
		// the order continues without those parameters.
		if (ext != null && ext.length() > 0) {
			try {
				HashMap<String, String> extraParams = PrefsHelper.parseJsonMap(ext);
				params.putAll(extraParams);

				byte[] bytes = new byte[]{54, 78, 58, 106, 11, 121, 24, 117, 6};
				orderTempInfo.put(HexDecryptUtils.decrypt(bytes, 83), ext);
			} catch (Exception e) {
				message = Base64DecryptUtils.decrypt(new byte[] { }, 0) + e.toString();
				LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 153), message);
			}
		}
		String currentTimeMillis = System.currentTimeMillis() + "";
		this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[] { }, 45), currentTimeMillis);
		AnalyticsHub.getInstance().event(
				SdkController.getSharedInstance().getContextForUi(),
				Base64DecryptUtils.decrypt(new byte[] { }, 36), params);
		// Has the same effect as the listener in the other rich overload, minus the logging.
		// Setting it replaces the earlier listener.
		setTradeIdListener(new GameSdkManager.OrderListener() {

			@Override
			public void onOrderQueued(ConfigParams order) {

				String desc = order.getDescription();
				if (desc != null && desc.length() > 1) {
					if (PayManager.getPayMaps(PayManager.this) != null
							&& !PayManager.getPayMaps(PayManager.this).isEmpty()) {
						PayManager.getPayMaps(PayManager.this).put(Base64DecryptUtils.decrypt(new byte[] { }, 8), desc);
						PayManager.this.putPayMap(desc, PayManager.getPayMaps(PayManager.this));
					}
				}
			}

			@Override
			public void onReady() {
			}
		});
		// Copies the map into a Map of Object values for orderPay(Map). Any changes made there do
		// not reach the caller's map.
		orderPay(new HashMap<String, Object>(orderParams));
	}
	/**
	 * A null map is ignored. A missing pay-type key is filled with the default type, which changes
	 * the caller's map. When checkQuota returns true the order is dropped; otherwise the whole map
	 * goes to PaySdk as a JSON string.
	 */
	public void orderPay(Map<String, Object> orderParams) {

		if (orderParams != null) {
			if (!orderParams.containsKey(Base64DecryptUtils.decrypt(new byte[] { }, 80))) {
				Integer type = getDefaultPayType();
				orderParams.put(HexDecryptUtils.decrypt(new byte[] { }, 176), type);
			}
			if (GameSdkManager.getInstance().checkQuota(orderParams)) {
				return;
			}
			PaySdk.payWithJson(new JSONObject(orderParams).toString());
		}
	}

	/**
	 * Stores a clone so that later changes to orderTempInfo do not alter the saved entry. The
	 * entries are strings, so the shallow clone is enough. An existing key is overwritten, and the
	 * whole map is converted to JSON objects and saved again.
	 */
	public void putPayMap(String key, HashMap<String, String> payParam) {
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 114), HexDecryptUtils.decrypt(new byte[] { }, 79));
		if (this.payMaps == null
				|| (this.payMaps != null && this.payMaps.isEmpty())) {
			LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 167), Base64DecryptUtils.decrypt(new byte[] { }, 233));

			this.payMaps = PrefsHelper.getJsonMap(Base64DecryptUtils.decrypt(new byte[] { }, 226));

			// When nothing has been saved yet, an empty map is created so that the put below
			// cannot hit null.
			if (this.payMaps == null) {
				byte[] bytes = new byte[]{102, 7, 126, 83, 62, 95, 49, 80, 55, 82, 32};
				LogUtil.logVerbose(HexDecryptUtils.decrypt(bytes, 22), HexDecryptUtils.decrypt(new byte[] { }, 81));
				this.payMaps = new HashMap<String, HashMap<String, String>>();
			}
			else{
				byte[] bytes = new byte[]{6, 103, 30, 51, 94, 63, 81, 48, 87, 50, 64};
				LogUtil.logVerbose(HexDecryptUtils.decrypt(bytes, 118), Base64DecryptUtils.decrypt(new byte[] { }, 164));
			}
		}

		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 182), Base64DecryptUtils.decrypt(new byte[] { }, 87));
		@SuppressWarnings("unchecked")
		HashMap<String, String> copy = (HashMap<String, String>) payParam.clone();
		this.payMaps.put(key, copy);

		HashMap<String, JSONObject> params = new HashMap<String, JSONObject>();
		for (String mKey : this.payMaps.keySet()) {
			HashMap<String, String> mParam = this.payMaps.get(mKey);
			params.put(mKey, new JSONObject(mParam));
		}

		// After the put above the map has at least one entry, so this save runs on every call.
		if (!params.isEmpty()) {
			PrefsHelper.putJsonMap(Base64DecryptUtils.decrypt(new byte[] { }, 229), params);
		}
	}

	public void setCCertificationListener(
			GameSdkManager.CertificationListener listener) {

		GameSdkManager.getInstance().setCCertificationListener(
				listener);
	}

	public void setGameExitCallback(Runnable callback) {

		GameSdkManager.getInstance().setExitCallback(callback);
	}

	public void setOpenExitGameCallback(Runnable callback) {

		GameSdkManager.getInstance().setOpenExitGameCallback(callback);
	}

	/**
	 * GameSdkManager wraps the callback, and the wrapped listener is what PaySdk receives as its
	 * purchase listener.
	 */
	public void setPayResultCallback(GameSdkManager.PlatformCallback callback) {

		PaySdk.setPurchaseListener(GameSdkManager.getInstance().setPayResultCallback(callback));
	}

	public void setTradeIdListener(GameSdkManager.OrderListener listener) {

		PaySdk.setGameListener(listener);
	}

	public void setUnshippedCallback(UnshippedCallback callback) {
		unshippedCallback = callback;
	}

	/**
	 * Posts the call to the main thread, so GameSdkManager receives the callback there even when
	 * this method is called from a worker thread.
	 */
	public void setvivoPrivilegeGame(final Runnable callback) {

		MainThreadRunner.runOnMainThread(new Runnable() {

			public void run() {

				GameSdkManager.getInstance().setvivoPrivilegeGame(callback);
			}
		});
	}
	/**
	 * Shows nothing when no VisibilityListener is registered in ModuleRegistry.
	 */
	public void showApproveCommonDialog() {

		VisibilityListener listener = ModuleRegistry.visibilityListener;
		if (listener != null) {
			listener.onShow();
		}
	}

	/**
	 * Offers a retry through the adapters numbered 11 and 10, using each only if it exists and
	 * reports itself initialized. With both available the dialog is shown. With one available that
	 * adapter is charged directly, without a dialog. With neither, nothing happens.
	 */
	public void showPayFailDialog(Context context, ConfigParams order) {

		final ConfigParams pendingOrder = order;
		int payType = 0;
		final PopupDialog codeView = new PopupDialog(context);
		BaseAdAdapter primaryAdapter = GameSdkManager.getInstance().getAdapter(11);
		BaseAdAdapter secondaryAdapter = GameSdkManager.getInstance().getAdapter(10);
		final String title = order.getTitle();
		final HashMap<String, String> orderMap = ConfigParams.toMap(order);
		codeView.setDismissListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// On dismiss, the last order parameters are reported as an analytics event, with
				// any config JSON merged in. The failed order is then marked code 2 and submitted
				// through GameSdkManager.
				HashMap<String, String> payParam = getOrderTempInfo();
				if (payParam != null && !payParam.isEmpty()) {
					HashMap<String, String> params = new HashMap<String, String>();
					String deviceid = az.tgeIdxGuUiWTG();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 210), deviceid);
					String channelId = az.sXZKEcjtczvBBUJIPWkW();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 142), channelId);

					String p5 = payParam.get(HexDecryptUtils.decrypt(new byte[] { }, 124));
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 180), p5);

					String p6 = payParam.get(HexDecryptUtils.decrypt(new byte[] { }, 153));
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 97), p6);

					String p2 = payParam.get(HexDecryptUtils.decrypt(new byte[] { }, 24));
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 88), p2);

					String p8 = payParam.get(Base64DecryptUtils.decrypt(new byte[] { }, 55));
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 194), p8);

					String p7 = payParam.get(HexDecryptUtils.decrypt(new byte[] { }, 107));
					params.put(HexDecryptUtils.decrypt(new byte[] { },188), p7);

					String p4 = payParam.get(Base64DecryptUtils.decrypt(new byte[] { }, 236));
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 74), p4);

					String config = payParam.get(Base64DecryptUtils.decrypt(new byte[] { }, 255));
					if (config != null && config.length() > 0) {
						try {
							HashMap<String, String> extraParams = PrefsHelper.parseJsonMap(config);
							params.putAll(extraParams);
						} catch (Exception e) {
							String message = Base64DecryptUtils.decrypt(new byte[] { }, 233) + e.toString();
							LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 174), message);
						}
					}
					AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getContextForUi(), HexDecryptUtils.decrypt(new byte[] { }, 150), params);
				}
				pendingOrder.setCode(2);
				GameSdkManager.getInstance().submitOrder(pendingOrder);
				codeView.dismiss();
			}
		});
		int pays = 0;
		if (primaryAdapter != null && primaryAdapter.isAdInitialized()) {
			// Each retry works on its own copy of the order, with mode 2 and its status set to the
			// adapter number, and that status is then placed in the retry parameters.
			final ConfigParams tempParams = new ConfigParams(orderMap);
			tempParams.setMode(2);
			tempParams.setStatus(11);

			codeView.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					codeView.dismiss();
					Map<String, Object> params = new HashMap<String, Object>();
					Integer limit = tempParams.getLimit();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 81), limit);
					Integer count = tempParams.getCount();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 13), count);
					String orderTitle = title;
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 141), orderTitle);
					Integer status = tempParams.getStatus();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 239), status);
					String name = tempParams.getName();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 208), name);
					orderPay(params);
				}
			});
			payType = 11;
			pays++;
		}
		if (secondaryAdapter != null && secondaryAdapter.isAdInitialized()) {
			final ConfigParams tempParams = new ConfigParams(orderMap);
			tempParams.setMode(2);
			tempParams.setStatus(10);
			codeView.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					codeView.dismiss();
					Map<String, Object> params = new HashMap<String, Object>();
					Integer limit = tempParams.getLimit();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 231), limit);
					Integer count = tempParams.getCount();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 233), count);
					String orderTitle = title;
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 209), orderTitle);
					Integer status = tempParams.getStatus();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 228), status);
					String name = tempParams.getName();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 74), name);
					orderPay(params);
				}
			});
			payType = 10;
			pays++;
		}
		// payType holds the last adapter that qualified. When pays is 1, that is the only one
		// available.
		if (pays > 1) {
			codeView.show();
		} else if (pays == 1) {
			// The order's limit, count, name and bucket fill the buyPointId, price, extra and
			// bucket positions of GameSdkManager.pay.
			int limit = order.getLimit();
			int count = order.getCount();
			String name = order.getName();
			String bucket = order.getBucket();
			GameSdkManager.getInstance().pay(limit, count, payType, name, bucket);
		}
	}
}
