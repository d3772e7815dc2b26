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

public class PayManager extends InstanceRegistry {

	private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();

	private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
	
	private UnshippedCallback unshippedCallback = null;
	
	public static interface UnshippedCallback {
		public void onUnshipped(int code, String data);
	}
	
	private HashMap<String, String> buildPayParams(int payType, int level,
			int count, String name, String title, int szm, String huiTuan,
			String extra) {

		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 98),HexDecryptUtils.decrypt(new byte[] { }, 69));
		HashMap<String, String> payParam = new HashMap<String, String>();
		String payType2 = payType + "";
		payParam.put(HexDecryptUtils.decrypt(new byte[] { }, 84), payType2);
		String level2 = level + "";
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 16), level2);
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 13), huiTuan);
		String count2 = count + "";
		payParam.put(HexDecryptUtils.decrypt(new byte[] { }, 8), count2);
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 191), name);
		payParam.put(Base64DecryptUtils.decrypt(new byte[] { }, 34), title);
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

	public static HashMap getPayMaps(PayManager pController) {

		return pController.orderTempInfo;
	}
	
	public static UnshippedCallback getUnshippedCallback(PayManager pController){
		return pController.unshippedCallback;
	}

	public static PayManager getInstance() {
		return (PayManager) InstanceRegistry.getInstance(PayManager.class);
	}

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

	public void activityOnActivityResult(Activity p0, int p1, int p2,
			Intent p3) {

		GameSdkManager.getInstance().activityOnActivityResult(p0, p1, p2, p3);
	}

	public void activityOnCreate(Activity p0) {

		GameSdkManager.getInstance().activityOnCreate(p0);
	}

	public void activityOnDestroy(Activity p0) {

		GameSdkManager.getInstance().activityOnDestroy(p0);
	}

	public void activityOnNewIntent(Intent p0) {

		GameSdkManager.getInstance().activityOnNewIntent(p0);
	}

	public void activityOnPause(Activity p0) {

		GameSdkManager.getInstance().activityOnPause(p0);
	}

	public void activityOnResume(Activity p0) {

		GameSdkManager.getInstance().activityOnResume(p0);
	}

	public void activityOnStart(Activity p0) {

		GameSdkManager.getInstance().activityOnStart(p0);
	}

	public void applicationAttachBaseContext(Application p0, Context p1) {

		GameSdkManager.getInstance().applicationAttachBaseContext(p0, p1);
	}

	public void applicationOnCreate(Application p0) {

		GameSdkManager.getInstance().applicationOnCreate(p0);
	}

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
						String db = StringCodec.encodeToString(jsonObject.toString());
						httpurl += db;

						HttpResponse responseBean = httpUtils.get(httpurl);
						String json = responseBean.getContent();
						if (!TextUtils.isEmpty(json)) {
							JSONObject jsonObject1 = new JSONObject(json);
							if (jsonObject1.has(HexDecryptUtils.decrypt(new byte[] { }, 189))
									&& jsonObject1.getString(HexDecryptUtils.decrypt(new byte[] { }, 67))
											.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] { }, 162))
									&& jsonObject1.has(HexDecryptUtils.decrypt(new byte[] { }, 58))) {
								String str = jsonObject1.getString(Base64DecryptUtils.decrypt(new byte[] { }, 112));
								JSONObject jsonObject2 = new JSONObject(str);
								if (jsonObject2.has(Base64DecryptUtils.decrypt(new byte[] { }, 161))
										&& jsonObject2.getString(Base64DecryptUtils.decrypt(new byte[] { }, 113))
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

	public String consumeOrderLocked(String p0) {

		final CountDownLatch countDownLatch = new CountDownLatch(1);
		final String[] rewardVcOffer = new String[1];
		final String tradeId = p0;
		Thread p = new Thread(new Runnable() {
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

		p.start();
		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String crossPromoReward = HexDecryptUtils.decrypt(new byte[] { }, 76) + rewardVcOffer[0];
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 230), crossPromoReward);
		return rewardVcOffer[0];
	}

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

	public HashMap<String, String> getPayGiftParam(String key, boolean remove) {

		String omsum = HexDecryptUtils.decrypt(new byte[] { }, 12) + key;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 48), omsum);
		this.orderTempInfo.clear();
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
			String imsds = HexDecryptUtils.decrypt(new byte[] { }, 145) + key;
			LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 246), imsds);
			this.payMaps.remove(key);
			HashMap<String, JSONObject> params = new HashMap<String, JSONObject>();
			for (String mKey : this.payMaps.keySet()) {
				HashMap<String, String> mParam = this.payMaps.get(mKey);
				params.put(mKey, new JSONObject(mParam));
			}
			PrefsHelper.putJsonMap(HexDecryptUtils.decrypt(new byte[] { }, 11), params);
		}
		String imsds = Base64DecryptUtils.decrypt(new byte[] { }, 2) + this.payMaps.size();
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 201), imsds);
		return payParam;
	}

	public int getPayOperator() {

		return PaySdk.getSdkVersion();
	}

	public String getUnshippedOrderList() {
		final CountDownLatch latch = new CountDownLatch(1);
		final String[] pkgList = new String[1];

		Thread td = new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				List<PurchaseInfo.StatusRecord> arrayList = OrderStore
						.getInstance().getStatusList();
				try {
					if (arrayList != null && arrayList.size() != 0) {
						JSONArray jsonArray = new JSONArray();
						for (int j = 0; j < arrayList.size(); j++) {
							JSONObject object = new JSONObject();
							object.put(Base64DecryptUtils.decrypt(new byte[] { }, 4), arrayList.get(j).getPackageName());
							object.put(Base64DecryptUtils.decrypt(new byte[] { }, 228), arrayList.get(j).getTitle());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 8), arrayList.get(j).getSummary());
							object.put(Base64DecryptUtils.decrypt(new byte[] { }, 176), arrayList.get(j).getIconUrl());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 206),arrayList.get(j).getPath());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 100),arrayList.get(j).getExtra());
							object.put(HexDecryptUtils.decrypt(new byte[] { }, 114),arrayList.get(j).getVersion());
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

		td.start();
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String imsds = Base64DecryptUtils.decrypt(new byte[] { }, 69) + pkgList[0];
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 164), imsds);
		return pkgList[0];
	}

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
							JSONObject obj = new JSONObject();
							obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), StatusRecords.get(j).getPackageName());
							obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), StatusRecords.get(j).getTitle());
							obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), StatusRecords.get(j).getSummary());
							obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), StatusRecords.get(j).getIconUrl());
							obj.put(HexDecryptUtils.decrypt(new byte[]{}, 20), StatusRecords.get(j).getPath());
							obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 69), StatusRecords.get(j).getExtra());
							obj.put(HexDecryptUtils.decrypt(new byte[]{}, 16), StatusRecords.get(j).getVersion());
							jsonArr.put(j, obj);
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

	public void init(Context p0) {

		GameSdkManager.getInstance().init(p0);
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
			GameSdkManager.CertificationListener CertificationListener) {

		GameSdkManager.getInstance().openCertification(CertificationListener);
	}
	public void openExitGame() {

		GameSdkManager.getInstance().openExitGame();
	}
	public boolean openMarket(String p0) {

		return GameSdkManager.getInstance().openMarket(p0);
	}
	public void openMoreGame() {

		GameSdkManager.getInstance().openMoreGame();
	}
	public void orderPay(int p0) {

		orderPay(p0, "");
	}
	public void orderPay(int p0, int p1) {

		orderPay(p0, p1, getDefaultPayType(), "");
	}

	public void orderPay(int p0, int p1, int p2, String p3) {

		GameSdkManager.getInstance().pay(p0, p1, p2, p3, "");
	}

	public void orderPay(int p0, int p1, int p2, String p3, String p4) {

		GameSdkManager.getInstance().pay(p0, p1, p2, p3, p4);
	}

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
		String level2 = level + "";
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 5), level2);
		String szm2 = szm + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 194), szm2);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 203), extra);
		String count2 = count + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 36), count2);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 235), huiTuan);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 202), reportExtra);
		String currentTimeMillis = System.currentTimeMillis() + "";
		this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[] { }, 137), currentTimeMillis);
		AnalyticsHub.getInstance().event(
				SdkController.getSharedInstance().getContextForUi(),
				Base64DecryptUtils.decrypt(new byte[] { }, 65), params);
		setTradeIdListener(new GameSdkManager.OrderListener() {

			@Override
			public void onOrderQueued(ConfigParams p1) {

				String desc = p1.getDescription();
				String omsds = Base64DecryptUtils.decrypt(new byte[] { }, 197) + desc;
				LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 0), omsds);
				if (desc != null && desc.length() > 1) {
					LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 151), HexDecryptUtils.decrypt(new byte[] { }, 58));
					if (PayManager.getPayMaps(PayManager.this) != null
							&& !PayManager.getPayMaps(PayManager.this).isEmpty()) {
						PayManager.getPayMaps(PayManager.this).put(Base64DecryptUtils.decrypt(new byte[] { }, 125), desc);
						omsds = Base64DecryptUtils.decrypt(new byte[] { }, 222) + desc;
						LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 109),omsds);
						PayManager.this.putPayMap(desc, PayManager.getPayMaps(PayManager.this));
					}
				}
			}

			@Override
			public void onReady() {
			}
		});
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 154), HexDecryptUtils.decrypt(new byte[] { }, 81));
		orderPay(payType, orderExtra);
	}

	public void orderPay(int p0, int p1, String p2) {

		orderPay(p0, p1, getDefaultPayType(), p2);
	}

	public void orderPay(int p0, String p1) {

		XmlConfigReader p = getDefaultFeeInfo();
		if (p != null) {
			XmlConfigReader.ConfigItem ci = p.findItem(p0);
			if (ci != null) {
				orderPay(p0, ci.getLevel(), getDefaultPayType(), p1);
			}
		}
	}

	public void orderPay(int p0, HashMap<String, String> p1) {
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 161), Base64DecryptUtils.decrypt(new byte[] { },228));
		int payType = Integer
				.parseInt(p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 137)) == null ? HexDecryptUtils.decrypt(new byte[] { }, 176) : p1
						.get(Base64DecryptUtils.decrypt(new byte[] { }, 185)));
		String omsds = Base64DecryptUtils.decrypt(new byte[] { }, 171) + payType;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 32), omsds);

		int level = Integer
				.parseInt(p1.get(HexDecryptUtils.decrypt(new byte[] { }, 187)) == null ? HexDecryptUtils.decrypt(new byte[] { }, 240)
						: p1.get(HexDecryptUtils.decrypt(new byte[] { }, 214)));
		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 33) + level;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 227), omsds);

		int count = Integer
				.parseInt(p1.get(HexDecryptUtils.decrypt(new byte[] { }, 12)) == null ? "0" : p1
						.get(Base64DecryptUtils.decrypt(new byte[] { }, 169)));
		omsds = HexDecryptUtils.decrypt(new byte[] { }, 80) + count;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 113), omsds);

		String name = p1.get(HexDecryptUtils.decrypt(new byte[] { }, 108)) == null ? "" : p1
				.get(HexDecryptUtils.decrypt(new byte[] { }, 228));
		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 173) + name;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 143), omsds);

		String title = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 146)) == null ? "" : p1
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 15));
		int szm = Integer
				.parseInt(p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 211)) == null ? Base64DecryptUtils.decrypt(new byte[] { }, 75)
						: p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 125)));
		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 223) + szm;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 190), omsds);

		String huiTuan = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 66)) == null ? "" : p1
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 155));
		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 188) + huiTuan;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 158), omsds);

		String extra = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 45)) == null ? "" : p1
				.get(HexDecryptUtils.decrypt(new byte[] { }, 227));
		omsds = HexDecryptUtils.decrypt(new byte[] { }, 45) + extra;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 128), omsds);

		String extra1 = p1.get(HexDecryptUtils.decrypt(new byte[] { }, 165)) == null ? "" : p1
				.get(HexDecryptUtils.decrypt(new byte[] { }, 23));

		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 61) + extra1;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 247), omsds);

		String extra2 = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 124)) == null ? "" : p1
				.get(HexDecryptUtils.decrypt(new byte[] { }, 43));
		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 185) + extra2;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 119), omsds);

		String tradeId = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 137)) == null ? "" : p1
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 24));

		omsds = HexDecryptUtils.decrypt(new byte[] { }, 175) + tradeId;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 25), omsds);

		String notifyCallbackUrl = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 249)) == null ? ""
				: p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 215));

		omsds = HexDecryptUtils.decrypt(new byte[] { }, 95) + notifyCallbackUrl;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 53), omsds);

		String proposeTitle = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 150)) == null ? HexDecryptUtils.decrypt(new byte[] { }, 136)
				: p1.get(HexDecryptUtils.decrypt(new byte[] { }, 185));

		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 106) + proposeTitle;
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 52), omsds);

		String ext = p1.get(Base64DecryptUtils.decrypt(new byte[] { }, 203)) == null ? "" : p1
				.get(Base64DecryptUtils.decrypt(new byte[] { }, 132));

		omsds = Base64DecryptUtils.decrypt(new byte[] { }, 37) + ext;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 180), omsds);

		if (p0 == 0) {
			omsds = Base64DecryptUtils.decrypt(new byte[] { }, 163)
					+ p0;
			LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 204), omsds);
		} else {
			omsds = Base64DecryptUtils.decrypt(new byte[] { }, 25)
					+ p0;
			LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[] { }, 164), omsds);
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
				String p2 = Integer.toString(level);
				p1.put(Base64DecryptUtils.decrypt(new byte[] { }, 106), p2);
				p1.put(HexDecryptUtils.decrypt(new byte[] { }, 1), code);
				if (extra2 == null || extra2.length() <= 0) {
					String t = info.getSummary();
					p1.put(HexDecryptUtils.decrypt(new byte[] { }, 221), t);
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
		String p3 = level + "";
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 1), p3);
		String p4 = szm + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 192), p4);
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 163), extra);
		String p5 = count + "";
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 248), p5);
		params.put(Base64DecryptUtils.decrypt(new byte[] { }, 205), huiTuan);
		params.put(HexDecryptUtils.decrypt(new byte[] { }, 5), proposeTitle);
		if (ext != null && ext.length() > 0) {
			try {
				HashMap<String, String> extraParams = PrefsHelper.parseJsonMap(ext);
				params.putAll(extraParams);

				byte[] bytes = new byte[]{54, 78, 58, 106, 11, 121, 24, 117, 6};
				orderTempInfo.put(HexDecryptUtils.decrypt(bytes, 83), ext);
			} catch (Exception e) {
				omsds = Base64DecryptUtils.decrypt(new byte[] { }, 0) + e.toString();
				LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 153), omsds);
			}
		}
		String currentTimeMillis = System.currentTimeMillis() + "";
		this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[] { }, 45), currentTimeMillis);
		AnalyticsHub.getInstance().event(
				SdkController.getSharedInstance().getContextForUi(),
				Base64DecryptUtils.decrypt(new byte[] { }, 36), params);
		setTradeIdListener(new GameSdkManager.OrderListener() {

			@Override
			public void onOrderQueued(ConfigParams p1) {

				String desc = p1.getDescription();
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
		orderPay(new HashMap<String, Object>(p1));
	}
	public void orderPay(Map<String, Object> p0) {

		if (p0 != null) {
			if (!p0.containsKey(Base64DecryptUtils.decrypt(new byte[] { }, 80))) {
				Integer type = getDefaultPayType();
				p0.put(HexDecryptUtils.decrypt(new byte[] { }, 176), type);
			}
			if (GameSdkManager.getInstance().checkQuota(p0)) {
				return;
			}
			PaySdk.payWithJson(new JSONObject(p0).toString());
		}
	}

	public void putPayMap(String key, HashMap<String, String> payParam) {
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 114), HexDecryptUtils.decrypt(new byte[] { }, 79));
		if (this.payMaps == null
				|| (this.payMaps != null && this.payMaps.isEmpty())) {
			LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 167), Base64DecryptUtils.decrypt(new byte[] { }, 233));

			this.payMaps = PrefsHelper.getJsonMap(Base64DecryptUtils.decrypt(new byte[] { }, 226));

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

		if (!params.isEmpty()) {
			PrefsHelper.putJsonMap(Base64DecryptUtils.decrypt(new byte[] { }, 229), params);
		}
	}

	public void setCCertificationListener(
			GameSdkManager.CertificationListener CertificationListener) {

		GameSdkManager.getInstance().setCCertificationListener(
				CertificationListener);
	}

	public void setGameExitCallback(Runnable p0) {

		GameSdkManager.getInstance().setExitCallback(p0);
	}

	public void setOpenExitGameCallback(Runnable p0) {

		GameSdkManager.getInstance().setOpenExitGameCallback(p0);
	}

	public void setPayResultCallback(GameSdkManager.PlatformCallback p0) {

		PaySdk.setPurchaseListener(GameSdkManager.getInstance().setPayResultCallback(p0));
	}

	public void setTradeIdListener(GameSdkManager.OrderListener p0) {

		PaySdk.setGameListener(p0);
	}

	public void setUnshippedCallback(UnshippedCallback p0) {
		unshippedCallback = p0;
	}

	public void setvivoPrivilegeGame(final Runnable p0) {

		MainThreadRunner.runOnMainThread(new Runnable() {

			public void run() {

				GameSdkManager.getInstance().setvivoPrivilegeGame(p0);
			}
		});
	}
	public void showApproveCommonDialog() {

		VisibilityListener listener = ModuleRegistry.visibilityListener;
		if (listener != null) {
			listener.onShow();
		}
	}

	public void showPayFailDialog(Context p0, ConfigParams p1) {

		final ConfigParams dIndex = p1;
		int pt = 0;
		final PopupDialog codeView = new PopupDialog(p0);
		BaseAdAdapter pa1 = GameSdkManager.getInstance().getAdapter(11);
		BaseAdAdapter pa2 = GameSdkManager.getInstance().getAdapter(10);
		final String title = p1.getTitle();
		final HashMap<String, String> p = ConfigParams.toMap(p1);
		codeView.setDismissListener(new View.OnClickListener() {

			@Override
			public void onClick(View p1) {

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

					String j = payParam.get(Base64DecryptUtils.decrypt(new byte[] { }, 255));
					if (j != null && j.length() > 0) {
						try {
							HashMap<String, String> p3 = PrefsHelper.parseJsonMap(j);
							params.putAll(p3);
						} catch (Exception e) {
							String omsds = Base64DecryptUtils.decrypt(new byte[] { }, 233) + e.toString();
							LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] { }, 174), omsds);
						}
					}
					AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getContextForUi(), HexDecryptUtils.decrypt(new byte[] { }, 150), params);
				}
				dIndex.setCode(2);
				GameSdkManager.getInstance().submitOrder(dIndex);
				codeView.dismiss();
			}
		});
		int pays = 0;
		if (pa1 != null && pa1.isAdInitialized()) {
			final ConfigParams p3 = new ConfigParams(p);
			p3.setMode(2);
			p3.setStatus(11);

			codeView.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View p1) {
					codeView.dismiss();
					Map<String, Object> params = new HashMap<String, Object>();
					Integer p2 = p3.getLimit();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 81), p2);
					Integer p5 = p3.getCount();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 13), p5);
					String p4 = title;
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 141), p4);
					Integer p6 = p3.getStatus();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 239), p6);
					String p7 = p3.getName();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 208), p7);
					orderPay(params);
				}
			});
			pt = 11;
			pays++;
		}
		if (pa2 != null && pa2.isAdInitialized()) {
			final ConfigParams p3 = new ConfigParams(p);
			p3.setMode(2);
			p3.setStatus(10);
			codeView.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View p1) {
					codeView.dismiss();
					Map<String, Object> params = new HashMap<String, Object>();
					Integer p2 = p3.getLimit();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 231), p2);
					Integer p5 = p3.getCount();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 233), p5);
					String p4 = title;
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 209), p4);
					Integer p6 = p3.getStatus();
					params.put(HexDecryptUtils.decrypt(new byte[] { }, 228), p6);
					String p7 = p3.getName();
					params.put(Base64DecryptUtils.decrypt(new byte[] { }, 74), p7);
					orderPay(params);
				}
			});
			pt = 10;
			pays++;
		}
		if (pays > 1) {
			codeView.show();
		} else if (pays == 1) {
			int limit = p1.getLimit();
			int count = p1.getCount();
			String name = p1.getName();
			String bucket = p1.getBucket();
			GameSdkManager.getInstance().pay(limit, count, pt, name, bucket);
		}
	}
}
