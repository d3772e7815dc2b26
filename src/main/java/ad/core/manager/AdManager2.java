/*
 * Manages ad plugins, ad requests and the on-screen containers ads are drawn into. When the
 * application attaches, it reads adapter class names from asset XML configs, instantiates the
 * BaseAdapter subclasses among them and forwards lifecycle callbacks to each loaded adapter.
 * Requests arrive as JSON text: registerAd stores an AdInfo in requests under its id and asks the
 * named plugin to load. dispatchAd, closeAd, checkRequest and the other handlers later find that
 * entry by id and route it to the plugin or to NativeAdDispatcher. Ad views go into FrameLayouts
 * created once per activity and cached in containerCache. visibilityState, displayMode,
 * bannerWidth and pendingWidth are shared between the show and collapse paths, and most view work
 * is posted to the main thread.
 */
package ad.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IInApp;
import com.resolver.ConfigKeyResolver;

import app.config.EventReporter;
import app.config.model.SplashConfig;
import app.tracking.config.TrackingConfig;
import app.reporting.SdkController;
import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.RefreshCallback;
import app.sdk.core.messaging.plugin.callback.PermissionChecker;
import app.sdk.core.messaging.plugin.callback.ViewCallback;
import app.config.store.AssetConfigLoader;
import app.config.store.LogUtil;
import app.config.store.MainThreadRunner;
import app.config.store.MainThreadUtils;
import app.net.cache.InstanceRegistry;
import app.report.ReportManager;
import ads.video.view.AdItem;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

public final class AdManager2 extends InstanceRegistry {
	/**
	 * Set by both application callbacks; loadClassNames hands it to AssetConfigLoader, so it must
	 * be assigned before class names are read, as applicationAttachBaseContext does.
	 */
	public Application application = null;
	/**
	 * Holds only adapters whose init returned true, in config order; findPlugin returns the first
	 * case-insensitive name match.
	 */
	public List<BaseAdapter> plugins = new ArrayList<BaseAdapter>();
	/**
	 * Keyed by AdInfo.getId(). registerAd adds entries; discardRequest and cleanupExpiredRequests
	 * remove them. Every later lookup by id depends on an entry stored here.
	 */
	public ConcurrentHashMap<Integer, AdInfo> requests = new ConcurrentHashMap<Integer, AdInfo>();
	/**
	 * Only read through isActive; nothing in this class changes it.
	 */
	public boolean active = true;
	
	/**
	 * Starts at -1, which equals MATCH_PARENT. getOrCreateContainer recomputes it for each new
	 * activity, and showContainers uses it as the banner width when no width is pending.
	 */
	public int bannerWidth = -1;
	/**
	 * Nothing in this class assigns it, so at 0 the show and collapse paths take their default
	 * branch and only toggle the banner container's visibility.
	 */
	public int displayMode = 0;
	

	private static final int DISPLAY_BANNER = 1;
	/**
	 * The outer key is the activity's hashCode as a string; the inner map goes from a container
	 * type name to its view, and several names may share one FrameLayout.
	 */
	public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containerCache = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();
	/**
	 * Static, so it is shared across instances. loadClassNames clears and refills it, skipping
	 * duplicate names, and loadPlugins reads it.
	 */
	public static final List<String> classNames = new ArrayList<String>();
	
	private static final int VISIBILITY_HIDDEN = 0;

	private static final int VISIBILITY_VISIBLE = 1;
	/**
	 * Guards showContainers and collapseContainers so a repeated call returns early. It is updated
	 * on the calling thread before the layout work is posted.
	 */
	public int visibilityState = VISIBILITY_VISIBLE;

	private static final int DISPLAY_BANNER_STRETCH_HORIZONTAL = 2;

	// marks that no banner width is waiting to be restored
	private static final int WIDTH_UNSET = -3;
	/**
	 * collapseContainers saves the banner's real width here before shrinking it to 1x1, and
	 * showContainers restores it and resets it. -3 cannot collide with MATCH_PARENT (-1) or
	 * WRAP_CONTENT (-2), which a saved width may hold.
	 */
	public int pendingWidth = WIDTH_UNSET;


	/**
	 * Linear scan that skips null entries. A null or unknown name yields null, which every caller
	 * treats as a missing plugin.
	 */
	public BaseAdapter findPlugin(String adapterName) {
		for (BaseAdapter adapter : plugins) {
			if (adapter != null) {
				if (adapter.getName().equalsIgnoreCase(adapterName)) {
					return adapter;
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns the shared instance held by InstanceRegistry; createAdHost and handleAdRequest reach
	 * the manager through it rather than through this.
	 */
	public static AdManager2 getInstance3(){
		return (AdManager2)InstanceRegistry.getInstance(AdManager2.class);
	}
	
	public AdManager2() {
		// The Handler is created and not kept.
		new Handler(Looper.getMainLooper());
	}


	/**
	 * Only classes assignable to BaseAdapter are instantiated, through their no-arg constructor,
	 * and kept only when init succeeds. Any exception, such as a missing class, a missing
	 * constructor or init throwing, is printed and skipped, so one bad entry does not stop the
	 * rest.
	 */
	public final void loadPlugin(String className) {
		if (className == null) {
			return;
		}
		
		ClassLoader loader = AdManager2.class.getClassLoader();
		
		try {
			// The assert runs only when assertions are enabled; otherwise a null loader throws on
			// the next line and is caught below.
			assert loader != null;

			Class<BaseAdapter> baseAdapterClass = BaseAdapter.class;
			Class cls = loader.loadClass(className);

			if (baseAdapterClass.isAssignableFrom(cls)) {
				BaseAdapter adapter = (BaseAdapter)cls.newInstance();
				// getCurrentActivity may still be null this early; each adapter's init decides
				// what to do with it.
				if (adapter.init(getCurrentActivity())) {
					plugins.add(adapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * plugins is not cleared here, so each call appends another instance of every adapter that
	 * initialises successfully.
	 */
	public final void loadPlugins() {
		for (String className : classNames) {
			loadPlugin(className);
		}
	}

	
	public void activityOnCreate(Activity activity) {
	}
	
	/**
	 * Every plugin is told to destroy, whichever activity ends. The activity's container map is
	 * then dropped so a later activity gets fresh containers; the key must be built the same way
	 * as in getOrCreateContainer.
	 */
	public void activityOnDestroy(Activity activity) {
		for (BaseAdapter adapter : plugins) {
			if (adapter != null) {
				adapter.onDestroy();
			}
		}
		

		String cid = ""+activity.hashCode();
		if (containerCache.containsKey(cid)) {
			containerCache.remove(cid);
		}
	}

	public void activityOnPause(Activity activity) {
		for (BaseAdapter adapter : plugins) {
			if (adapter != null) {
				adapter.onPause();
			}
		}
	}

	public void activityOnResume(Activity activity) {
		// Each plugin's onResume is called in list order.
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 226),
				Base64DecryptUtils.decrypt(new byte[]{}, 192));
		for (BaseAdapter adapter : plugins) {
			if (adapter != null) {
				adapter.onResume();
			}
		}
	}

	/**
	 * The order matters: application is stored, class names are read (which needs application),
	 * adapters are created, and only then is the attach forwarded to each one. The optional
	 * refresh hook and key restore run last.
	 */
	public void applicationAttachBaseContext(Application application, Context baseContext) {
		this.application = application;
		loadClassNames();
		loadPlugins();
		if (plugins.size() > 0) {
			for (int i = 0; i < plugins.size(); i++) {
				plugins.get(i).applicationAttachBaseContext(application, baseContext);
			}
		}


		// A static hook that may be unset, in which case nothing is refreshed.
		RefreshCallback refreshCallback = ModuleRegistry.refreshCallback;
		if (refreshCallback != null) {
			refreshCallback.onRefresh();
		}
		
        ReportManager.restoreSavedKeys();
	}


	/**
	 * Forwards only to adapters loaded during applicationAttachBaseContext; if that did not run,
	 * plugins is empty and nothing is forwarded.
	 */
	public void applicationOnCreate(Application application) {
		this.application = application;
		if (plugins.size() > 0) {
			for (int i = 0; i < plugins.size(); i++) {
				plugins.get(i).applicationOnCreate(application);
			}
		}
	}
	

	
	/**
	 * The static list is cleared first, so a failure to locate the config files leaves it empty.
	 * Each config is XML, and the text of the first element with a fixed tag becomes a class name.
	 * Because the catch sits outside the loop, one unparsable file stops the rest while names
	 * already found stay.
	 */
	public void loadClassNames() {
		classNames.clear();
			
		List<String> configs;
		try {
			String fileName = TrackingConfig.getSharedInstance().encode(HexDecryptUtils.decrypt(new byte[]{}, 85));
			configs = AssetConfigLoader.loadConfigFiles(application, fileName);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}

		String tag = Base64DecryptUtils.decrypt(new byte[]{}, 206);
		try {
			LogUtil.logMessage(tag, HexDecryptUtils.decrypt(new byte[]{}, 29) + configs.size());

			for (int i = 0; i < configs.size(); i++) {
				String configXml = configs.get(i);

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// Turning off external entities keeps the parser from resolving entity
					// references to outside resources; when the parser rejects a feature, parsing
					// continues with its defaults.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ignored) {
					// the parser does not support these features
				}
				Element root = factory.newDocumentBuilder()
						.parse(new ByteArrayInputStream(configXml.getBytes())).getDocumentElement();
		
				if (root != null) {
					String nodeId = Base64DecryptUtils.decrypt(new byte[]{}, 165);
					// item(0) returns null when the tag is absent, so that file adds nothing; any
					// later elements with the same tag are ignored.
					Element ele = (Element) root.getElementsByTagName(nodeId).item(0);
					if (ele != null) {
						if (!classNames.contains(ele.getTextContent())) {
							classNames.add(ele.getTextContent());
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Application getApplication() {
		return application;
	}


	/**
	 * First a permission gate: when a checker exists, hasPermission and checkPermission for the
	 * placement are both true and info is not exempt, the show fails and info is marked blocked.
	 * Otherwise the stored request with info's id is merged with info and sent to its plugin or to
	 * NativeAdDispatcher. The result is true only when a show was handed off.
	 */
	public boolean dispatchAd(AdInfo info, final EmbeddedAdHost adHost) {
		PermissionChecker permissionChecker = ModuleRegistry.permissionChecker;
		if (permissionChecker != null && permissionChecker.hasPermission()
				&& ModuleRegistry.permissionChecker.checkPermission(info.getPlacement())
				&& !info.isPermissionExempt()) {
			String errorType = HexDecryptUtils.decrypt(new byte[]{}, 49);
			info.onShowFailed(errorType, "");
			
			String tag = Base64DecryptUtils.decrypt(new byte[]{}, 244);
			String msg = HexDecryptUtils.decrypt(new byte[]{}, 248);
			LogUtil.logMessage(tag, msg);
			info.markBlocked();
			return false;
		}

		int containerId = info.getId();
		
		// Negative ids give null here and the method ends with false below.
		final AdInfo target = findRequestById(containerId);
		if (target != null) {
			// Report parameters are taken from the stored request before mergeFrom updates it.
			// getGenre must be non-null, or equals throws.
			HashMap<String, String> reportParams = target.getReportParams();
			if (!info.getGenre().equals(Base64DecryptUtils.decrypt(new byte[]{}, 128))) {
				EventReporter.sendReport(reportParams);
			}
			target.mergeFrom(info);
			
			String pluginName = target.getPluginName();
			// For example, 31 stored entries trigger a sweep, but only closed or failed ones are
			// removed, so the map can stay above 30.
			if (requests.size() > 30) {
				cleanupExpiredRequests();
			}
			
			String summaryMessage = Base64DecryptUtils.decrypt(new byte[]{}, 191) + target.getSummary();
			LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 174), summaryMessage);

			scheduleDeclaredMethodCall(target);
			
			final BaseAdapter adapter = findPlugin(pluginName);
			String adType = target.getAdType();

			// Runs before the adapter check, so the container gravity can change even when the
			// show then fails.
			adjustLayoutGravity(target);


			// Without a plugin, the failure is reported with an empty error type and any cached
			// native data for the id is dropped.
			if (adapter == null) {
				String errorType = "";
				        
				String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 142) + pluginName;
				target.onShowFailed(errorType, errorMessage);
				
				String msg = HexDecryptUtils.decrypt(new byte[]{}, 4) + pluginName;
				LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 38), msg);
				NativeAdDispatcher.getInstance().removeNativeData(target.getId());
				return false;
			}
			
			target.markAdapterFound();
			
			// These two ad types go straight to NativeAdDispatcher with the host as given, which
			// may be null.
			if (adType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 16)) ||
					adType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
				return NativeAdDispatcher.getInstance().dispatchNativeAd(target, adHost);
			}

			// createAdAdapter returns non-null only when native data is cached for info's id. The
			// type is read again because that lookup syncs the cached AdInfo.
			if (createAdAdapter(info) != null) {
				adType = target.getAdType();
				if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81), adType)) {
					return NativeAdDispatcher.getInstance().dispatchNativeAd(target, adHost);
				}
			}

			// The state is set before posting; openAD runs later on the main thread. When no host
			// was given, one is built for target.
			target.markShowing();
			MainThreadUtils.post2(new Runnable() {
				@Override
				public void run() {
					if (adHost != null) {
						adapter.openAD(target, adHost);
					} else {
						adapter.openAD(target, AdManager2.this.createAdHost(target));
					}
				}
			});
			return true;
		}

		LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 59),
				Base64DecryptUtils.decrypt(new byte[]{}, 19));
		return false;
	}

	/**
	 * Only the first parsed request is dispatched. When the text held several pieces, the full
	 * original text is attached to that first request as a parameter. parseRequests may return
	 * null entries for unknown ids, which the null check skips.
	 */
	public void handleAdRequest(String jsonParameter) {
		List<AdInfo> requests = getInstance3().parseRequests(jsonParameter);
		AdInfo info = null;
		
		if (requests != null) {
			// split always yields at least one element for non-empty text, so index 0 exists
			// whenever parseRequests returns a list.
			info = requests.get(0);
			if (info != null && requests.size() > 1) {
				info.putParam(HexDecryptUtils.decrypt(new byte[]{}, 252), jsonParameter);
			}
		}
		
		HashMap<String, String> params = ReportManager.parseJsonMap(jsonParameter);
		if (info != null) {
			info.updateParams(params);
			
			// The lock covers only the posting; dispatchAd itself runs later on the main thread,
			// outside it.
			synchronized (this) {
				final AdInfo target = info;
				MainThreadRunner.runOnMainThread(new Runnable() {
					
					public void run() {
						AdManager2.this.dispatchAd(target, AdManager2.this.createAdHost(target));
					}
				});
			}
		}
	}

	public AdItem buildAdObject(String adTag) {
		// Builds with zero frame width, height, background colour and placement.
		return buildAd(adTag, 0, 0, 0, 0);
	}

	/**
	 * The AdItem carries its own AdInfo, which is merged into the stored request with the same id
	 * and then opened through NativeAdDispatcher. If no request is stored, mergeFrom throws on
	 * null, and that exception, like any other, is caught and reported as false.
	 */
	public boolean showCachedAd(AdItem ad, EmbeddedAdHost adHost) {
		if (ad != null && ad.getAd() != null) {
			try {
				AdInfo info = ad.getAd();
				int index = info.getId();
				AdInfo target = findRequestById(index);
				
				HashMap<String, String> reportParams = info.getReportParams();
				if (!info.getGenre().equals(Base64DecryptUtils.decrypt(new byte[]{}, 78))) {
					EventReporter.sendReport(reportParams);
				}
				target.mergeFrom(info);
				
				if (requests.size() > 30) {
					cleanupExpiredRequests();
				}
				
				String tag = HexDecryptUtils.decrypt(new byte[]{}, 184);
				String msg = Base64DecryptUtils.decrypt(new byte[]{}, 128) + info;
				LogUtil.logVerbose(tag, msg);
				scheduleDeclaredMethodCall(info);
				
				return NativeAdDispatcher.getInstance().openEmbeddedAd(ad, adHost);
			} catch (Exception e) {
				// a failed show is reported as false
			}
		}
		
		return false;
	}

	/**
	 * The permission-request and dismiss hooks fire whether or not the plugin exists. true only
	 * means the load was posted to the main thread.
	 */
	public boolean loadAdSource(final AdSourceRequest source) {
		PermissionChecker permissionChecker = ModuleRegistry.permissionChecker;
		if (permissionChecker != null) {
			permissionChecker.requestPermission();
		}
		ViewCallback viewCallback = ModuleRegistry.viewCallback;
		if (viewCallback != null) {
			viewCallback.onDismiss();
		}

		final BaseAdapter adapter = findPlugin(source.getAdapterName());
		if (adapter != null) {
			MainThreadRunner.runOnMainThread(new Runnable() {
				public void run() {
					adapter.loadAdSource(source);
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * An entry that fails to parse is dropped silently. The request is stored before the load is
	 * posted, so lookups by id succeed even before the plugin starts, and an earlier entry with
	 * the same id is replaced.
	 */
	public void registerAd(String adRequest) {
		final AdInfo adInfo = new AdInfo();

		if (adInfo.parse(adRequest) == false) {
			return;
		}
		
		synchronized (this) {
			requests.put(adInfo.getId(), adInfo);
			MainThreadRunner.runOnMainThread(new Runnable() {
				public void run() {
		        	String pluginName = adInfo.getPluginName();
		        	BaseAdapter adapter = AdManager2.this.findPlugin(pluginName);
		        	if (adapter != null) {
						// For these four types (three exact matches, one substring), the listener
						// caches the loaded AdItem in NativeAdDispatcher under the request id.
						// dispatchAd, closeAd and createAdAdapter look it up later by that id.
						if (adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 178)) ||
				        		adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 169)) ||
				        		adInfo.getAdType().contains(Base64DecryptUtils.decrypt(new byte[]{}, 108)) ||
							adInfo.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
							adInfo.setNativeLoadListener(new AdInfo.NativeLoadListener() {
								@Override
								public void onLoaded(AdItem ad) {
									NativeAdDispatcher.getInstance().putNativeData(adInfo.getId(), ad);
									String message = Base64DecryptUtils.decrypt(new byte[]{}, 142) + adInfo.getId();
									LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 41), message);
								}

								@Override
								public void onFailed(String type, String message) {
									String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 35) + adInfo.getId();
									LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 77), logMessage);
								}
							});
						}
						
						// The state is set before loadAD, so a callback the adapter fires during
						// loadAD already sees a loading request.
						adInfo.markLoading();
						
						adapter.loadAD(adInfo);
						
						// This is the EventReporter of this package, not the imported
						// app.config.EventReporter used for reports elsewhere.
						ad.core.manager.EventReporter.getInstance2().markLoading(adInfo.getAdType());
		        	} else {
		        		String errorType = "";
		        		
		        		String errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 117) + pluginName;
		        		// Without a plugin, the load failure is reported with an empty error type.
		        		adInfo.onLoadFailed(errorType, errorMessage);
						
						String msg = Base64DecryptUtils.decrypt(new byte[]{}, 2) + pluginName;
						LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 70), msg);
		        	}
				}
			});
		}
	}
	
	/**
	 * The lookup does not apply the message's parameters (needsFlush is false). An unknown id does
	 * nothing; otherwise either a click or an event of the given type is triggered.
	 */
	public void updateRequest(String message, boolean triggerClick, int triggerAdType) {
		HashMap<String, String> params = ReportManager.parseJsonMap(message);
		AdInfo info = findRequestByMap(params, false);
		
		if (info != null) {
			if (triggerClick) {
				info.triggerClick();
			} else {
				info.triggerEvent(triggerAdType);
			}
		}
	}
	
	/**
	 * The lookup applies the message's parameters to the stored request, then the plugin's check
	 * is posted to the main thread.
	 */
	public void checkRequest(String message) {
		HashMap<String, String> params = ReportManager.parseJsonMap(message);
		final AdInfo info = findRequestFromMap(params);
		if (info != null) {
			synchronized (this) {
				MainThreadRunner.runOnMainThread(new Runnable() {
					public void run() {
						String pluginName = info.getPluginName();
						BaseAdapter adapter = AdManager2.this.findPlugin(pluginName);
						
						if (adapter != null) {
							adapter.checkAD(info);
						} else {
							String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 15) + pluginName;
							LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 67), logMessage);
						}
					}
				});
			}
		}
	}
	
	/**
	 * The request is marked closed and AdController is notified before the plugin lookup, so both
	 * happen even when no plugin matches. The posted work drops native data for two ad types, asks
	 * the adapter to clear the ad, then sweeps all closed or failed requests. Any Throwable there
	 * is only logged.
	 */
	public void closeAdById(String message) {
		HashMap<String, String> params = ReportManager.parseJsonMap(message);
		final AdInfo info = findRequestFromMap(params);
		if (info != null) {
			info.markClosed();
			AdController.obtainInstance().notifyAdFinished(info);
		}
		if (info == null) {
			return;
		}
		
		final BaseAdapter adapter = findPlugin(info.getPluginName());
		
		if (adapter != null) {
			MainThreadRunner.runOnMainThread(new Runnable() {
					public void run() {
						try {
							String adType = info.getAdType();
							if (adType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 53)) ||
									adType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
								NativeAdDispatcher.getInstance().removeNativeData(info.getId());
							}
						
							adapter.clearTimeOutAd(info);
							AdManager2.this.cleanupExpiredRequests();
						} catch (Throwable e) {
							String tag = Base64DecryptUtils.decrypt(new byte[]{}, 243);
							String msg = Base64DecryptUtils.decrypt(new byte[]{}, 143);
							LogUtil.logMessage(tag, msg);
						}
					}
			});
		}
	}
	
	/**
	 * The lock is shared with the other synchronized blocks in this class, including registerAd's
	 * put. ConcurrentHashMap iterators do not throw ConcurrentModificationException, and
	 * iterator.remove deletes from the map itself. Each released request is removed right after
	 * release.
	 */
	public void cleanupExpiredRequests() {
		synchronized (this) {
			Iterator<Integer> iterator = requests.keySet().iterator();
			while (iterator.hasNext()) {
				Integer key = iterator.next();
				AdInfo request = requests.get(key);
				if (request != null) {
					if (request.getState() == AdInfo.STATE_CLOSED || 
							request.getState() == AdInfo.STATE_FAILED) {
						request.release();
						iterator.remove();
					}
				}
			}
		}
	}
	
	/**
	 * Returns null for null or empty input. The text is split on a fixed separator, and each piece
	 * is parsed as JSON and looked up with its parameters applied. Unknown ids are kept as null
	 * entries, so positions in the list match the pieces.
	 */
	public List<AdInfo> parseRequests(String requestStrings) {
		if (TextUtils.isEmpty(requestStrings)) {
			return null;
		}
		
		String[] requests = requestStrings.split(HexDecryptUtils.decrypt(new byte[]{-43}, 246));
		List<AdInfo> parsedRequests = new ArrayList<AdInfo>();
		for (int i = 0; i < requests.length; i++) {
			HashMap<String, String> params = ReportManager.parseJsonMap(requests[i]);
			AdInfo request = findRequestFromMap(params);
			parsedRequests.add(request);
		}
		
		return parsedRequests;
	}
	
	/**
	 * key is JSON text carrying an id, not the id itself; null or empty gives null.
	 */
	public AdInfo findRequestByKey(String key) {
		AdInfo info = null;
		
		if (TextUtils.isEmpty(key)) {
			return info;
		}
		
		HashMap<String, String> params = ReportManager.parseJsonMap(key);
		info = findRequestFromMap(params);
		
		return info;
	}
	
	/**
	 * Negative ids are rejected before the map lookup.
	 */
	public AdInfo findRequestById(int id) {
		if (id < 0) {
			return null;
		}
		
		return requests.get(id);
	}
	
	public int getRequestKind(int id) {
		AdInfo info = findRequestById(id);
		if (info != null) {
			return info.getKind();
		}
		
		// 0 stands for an unknown id.
		return 0;
	}
	
	/**
	 * Applies the message's parameters to the stored request, then posts closeAd for it on the
	 * main thread.
	 */
	public void startRequest(String message) {
		HashMap<String, String> params = ReportManager.parseJsonMap(message);
		final AdInfo info = findRequestFromMap(params);
		if (info != null) {
			synchronized (this) {
				MainThreadRunner.runOnMainThread(new Runnable() {
					
					public void run() {
						AdManager2.this.closeAd(info);
					}
				});
			}
		}
	}
	
	/**
	 * The passed info is merged into the stored request with the same id; with no stored request,
	 * nothing happens beyond the log. Two ad types, or a third one that has cached native data,
	 * are closed through NativeAdDispatcher, and all others through the adapter.
	 */
	public void closeAd(AdInfo info) {
		final AdInfo target = info;
		String msg = HexDecryptUtils.decrypt(new byte[]{}, 174) + target;
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 205), msg);

		info = findRequestById(target.getId());
		if (info != null) {
			info.mergeFrom(target);
			
			String pluginName = info.getPluginName();
			final BaseAdapter adapter = findPlugin(pluginName);
			
			msg = HexDecryptUtils.decrypt(new byte[]{}, 252) + pluginName +
					HexDecryptUtils.decrypt(new byte[]{}, 249) +
					target.getPlacement() +
					HexDecryptUtils.decrypt(new byte[]{}, 85) +
					target.getAdType() +
					Base64DecryptUtils.decrypt(new byte[]{}, 99) + target.getGenre();
			LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 180), msg);
			if (info.getAdType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 84)) ||
					TextUtils.equals(info.getAdType(), Base64DecryptUtils.decrypt(new byte[]{}, 122)) ||
				(TextUtils.equals(info.getAdType(), Base64DecryptUtils.decrypt(new byte[]{}, 138)) &&
                        	createAdAdapter(target) != null)
			){

					NativeAdDispatcher.getInstance().closeNativeAdById(info.getId());

			} else {
				if (adapter != null) {
					adapter.closeAD(info);
				} else {
					String m1_f = HexDecryptUtils.decrypt(new byte[]{}, 236) + pluginName;
					
					String tag = Base64DecryptUtils.decrypt(new byte[]{}, 30);
					LogUtil.logVerbose(tag, m1_f);
				}
			}
		}
	}
	
	/**
	 * Returns early when already visible. On the main thread, if either of two overlay containers
	 * has children, it collapses instead, which proceeds because the state was just set to
	 * visible. Otherwise, in both banner modes the width is restored from pendingWidth or
	 * bannerWidth. DISPLAY_BANNER only resizes, while the stretch mode also falls through to make
	 * the container visible. getContainer can create containers as a side effect.
	 */
	public void showContainers() {
		if (visibilityState == VISIBILITY_VISIBLE) {
			return;
		}
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 204),
				Base64DecryptUtils.decrypt(new byte[]{}, 130));
		visibilityState = VISIBILITY_VISIBLE;
		
		MainThreadRunner.runOnMainThread(new Runnable() {
			
			public void run() {
		    	FrameLayout container = AdManager2.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 23));
		    	FrameLayout topFlash = AdManager2.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 163));
		    	LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 33),
						Base64DecryptUtils.decrypt(new byte[]{}, 75) + topFlash + HexDecryptUtils.decrypt(new byte[]{}, 95)
								+ (topFlash != null ? topFlash.getChildCount() : 0));
		    	LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 225),
						Base64DecryptUtils.decrypt(new byte[]{}, 204) + container + HexDecryptUtils.decrypt(new byte[]{}, 111)
								+ (container != null ? container.getChildCount() : 0));
				
		    	if ((container != null && container.getChildCount() > 0) || 
		    			(topFlash != null && topFlash.getChildCount() > 0)) {
					AdManager2.this.collapseContainers();
					return;
				}

				FrameLayout bannerContainer = AdManager2.this.getContainer(HexDecryptUtils.decrypt(new byte[]{}, 90));
				if (bannerContainer != null) {
					switch (displayMode) {
					case DISPLAY_BANNER:
						// The cast holds because every container here is added with
						// FrameLayout.LayoutParams.
						FrameLayout.LayoutParams bannerLayoutParams = (FrameLayout.LayoutParams) bannerContainer.getLayoutParams();
						String message = HexDecryptUtils.decrypt(new byte[]{}, 65) + bannerWidth +
								Base64DecryptUtils.decrypt(new byte[]{}, 74) + bannerLayoutParams.width +
								HexDecryptUtils.decrypt(new byte[]{}, 82) + pendingWidth;
						LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 198), message);
						
						bannerLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						// For example, a collapse that saved 648 leaves pendingWidth at 648, so
						// the width becomes 648 and pendingWidth goes back to -3.
						bannerLayoutParams.width = (pendingWidth != WIDTH_UNSET ? pendingWidth : bannerWidth);
						pendingWidth = WIDTH_UNSET;
						bannerContainer.setLayoutParams(bannerLayoutParams);
						break;

					case DISPLAY_BANNER_STRETCH_HORIZONTAL:
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerContainer.getLayoutParams();
						layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						layoutParams.width = (pendingWidth != WIDTH_UNSET ? pendingWidth : bannerWidth);
						pendingWidth = WIDTH_UNSET;
						bannerContainer.setLayoutParams(layoutParams);
						// falls through to show the container

					default:
						bannerContainer.setVisibility(View.VISIBLE);
						break;
					}
				}
			}

		});
	}
	
	/**
	 * Returns early when already hidden. In both banner modes the container is shrunk to 1x1, but
	 * the width is saved only when none is pending. DISPLAY_BANNER stops there, while the stretch
	 * mode falls through to GONE, as does any other mode.
	 */
	public void collapseContainers() {
		LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 211),
				HexDecryptUtils.decrypt(new byte[]{}, 22));
		if (visibilityState == VISIBILITY_HIDDEN) {
			return;
		}
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 49),
				Base64DecryptUtils.decrypt(new byte[]{}, 79));
		visibilityState = VISIBILITY_HIDDEN;
		MainThreadRunner.runOnMainThread(new Runnable() {
			
			public void run() {
		    	FrameLayout floatingContainer = AdManager2.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 151));
				if (floatingContainer != null) {
					switch (displayMode) {
					case DISPLAY_BANNER:
						ViewGroup.LayoutParams floatingLp = floatingContainer.getLayoutParams();
						// Example: the banner is 648 wide and is collapsed, so pendingWidth
						// becomes 648 and the width 1. If showContainers then collapses again
						// through its overlay check without restoring, the width is 1 but 648 is
						// kept because pendingWidth is already set.
						if (pendingWidth == WIDTH_UNSET) {
							pendingWidth = floatingLp.width;
						}
						floatingLp.height = 1;
						floatingLp.width = 1;
						floatingContainer.setLayoutParams(floatingLp);
						break;

					case DISPLAY_BANNER_STRETCH_HORIZONTAL:
						ViewGroup.LayoutParams floaingLp = floatingContainer.getLayoutParams();
						if (pendingWidth == WIDTH_UNSET) {
							pendingWidth = floaingLp.width;
						}
						floaingLp.height = 1;
						floaingLp.width = 1;
						floatingContainer.setLayoutParams(floaingLp);
						// falls through to hide the container

					default:

						floatingContainer.setVisibility(View.GONE);
						break;
					}
				}
			}

		});
		
	}
	
	/**
	 * Does not touch visibilityState or pendingWidth. Outside DISPLAY_BANNER, INVISIBLE keeps the
	 * container's layout space; in DISPLAY_BANNER it is instead shrunk to 1x1.
	 */
	public void hideContainer() {
		MainThreadRunner.runOnMainThread(new Runnable() {
			
			public void run() {
		    	FrameLayout container = AdManager2.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 236));
		    	String displayModeText = Base64DecryptUtils.decrypt(new byte[]{}, 213) + displayMode;
		    	Log.i(HexDecryptUtils.decrypt(new byte[]{}, 144), displayModeText);
		    	if (container != null) {
					if (displayMode != DISPLAY_BANNER) {
		    			container.setVisibility(View.INVISIBLE);
					} else {
			    		ViewGroup.LayoutParams lp = container.getLayoutParams();
			    		lp.height = 1;
			    		lp.width = 1;
			    		container.setLayoutParams(lp);
					}
		    	}
			}
		});
	}

	/**
	 * The reverse of hideContainer, except that in DISPLAY_BANNER both dimensions become
	 * MATCH_PARENT rather than the saved banner width. If the container then has children while
	 * the state is visible, the banner containers are collapsed.
	 */
	public void showContainer() {
		MainThreadRunner.runOnMainThread(new Runnable() {
			
			public void run() {
		    	FrameLayout container = AdManager2.this.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 141));
		    	if (container != null) {
					if (displayMode != DISPLAY_BANNER) {
		    			container.setVisibility(View.VISIBLE);
					} else {
			    		ViewGroup.LayoutParams lp = container.getLayoutParams();
			    		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			    		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			    		container.setLayoutParams(lp);
					}
					container.requestLayout();
		    		if (container.getChildCount() > 0 && AdManager2.this.getVisibilityState() == VISIBILITY_VISIBLE) {
		    			AdManager2.this.collapseContainers();
		    		}
		    	}
			}

		});
		}
	
	public void addBackground(View view, String type, AdInfo info) {
		// getContainerForAd returns null for most placements and types, in which case
		// attachToGroup adds nothing.
		attachToGroup(view, type, getContainerForAd(type, info));
	}

	/**
	 * Applies only to two ad types or two genres. An offset below 100 puts the container at the
	 * bottom centre. An offset of 100 or more puts it at the top centre and records offset − 100
	 * as a request parameter, for example 160 gives 60; the margin is stored, not applied to the
	 * layout here.
	 */
	public final void adjustLayoutGravity(AdInfo info) {
		String adType = info.getAdType();
		String genre = info.getGenre();
        		String message = HexDecryptUtils.decrypt(new byte[]{}, 140) + adType + 
        				HexDecryptUtils.decrypt(new byte[]{}, 215) + genre +
        				Base64DecryptUtils.decrypt(new byte[]{}, 131) + info.getOffset();
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 26), message);
		if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{}, 16)) ||
			TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{}, 8)) ||
			TextUtils.equals(genre, Base64DecryptUtils.decrypt(new byte[]{}, 64)) ||
			TextUtils.equals(genre, Base64DecryptUtils.decrypt(new byte[]{}, 75))) {

			try {
				int offset = info.getOffset();
				FrameLayout container = getContainer(HexDecryptUtils.decrypt(new byte[]{}, 108));
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)container.getLayoutParams();
				if (offset < 100) {
					lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				} else {
					int marginTop = offset - 100;
					String key = HexDecryptUtils.decrypt(new byte[]{}, 192);
					String value = "" + marginTop;
					info.putParam(key, value);
					lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				}

				container.setLayoutParams(lp);
			} catch (Exception e) {
				LogUtil.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 131),
						Base64DecryptUtils.decrypt(new byte[]{}, 212), e);
			}
		}
	}
	
	/**
	 * The first call for an activity adds a fixed set of containers over its content, each later
	 * one drawn above the earlier ones, and caches them, with several under two type names. It
	 * also recomputes the shared bannerWidth. A type not in the cache gets its own full-screen
	 * container tagged with the type.
	 */
	public final FrameLayout getOrCreateContainer(Activity activity, String type) {
		
		String cid = ""+activity.hashCode();
		HashMap<String, FrameLayout> localCaches = containerCache.get(cid);
		
		if (localCaches != null) {
			if (localCaches.containsKey(type)) {
				return localCaches.get(type);
			}
		} else {
			localCaches = new HashMap<String, FrameLayout>();
			
	    	FrameLayout clickContainer = new FrameLayout(activity);
	    	
	    	clickContainer.setTag(HexDecryptUtils.decrypt(new byte[]{}, 62));
			activity.addContentView(clickContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			localCaches.put(HexDecryptUtils.decrypt(new byte[]{}, 92), clickContainer);

			FrameLayout bottomContainer = new FrameLayout(activity);
			FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			bottomLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			bottomContainer.setTag(HexDecryptUtils.decrypt(new byte[]{}, 246));
			activity.addContentView(bottomContainer, bottomLp);
	    	localCaches.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), bottomContainer);
	    	localCaches.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), bottomContainer);

		
	    	FrameLayout floatingContainer = new FrameLayout(activity);
	    	floatingContainer.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 248));
	    	

			WindowManager wm = (WindowManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 64));
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			
			// keep the shorter side in width
			if (width >= height) {
				int temp = height;
				height = width;
				width = temp;
			}
			
			// Integer math multiplies before dividing. A 1800x2000 screen (ratio 0.9) gives
			// 2000*3/5 = 1200. A 1080x1920 screen (0.5625) gets MATCH_PARENT unless the click
			// count is 0, in which case it gets 1152.
			if ((float)width / height > 0.8 || SplashConfig.getInstance().getClickCount() == 0) {
				bannerWidth = height * 3 / 5;
			} else {
				bannerWidth = FrameLayout.LayoutParams.MATCH_PARENT;
			}

			String message = Base64DecryptUtils.decrypt(new byte[]{}, 42) + bannerWidth + HexDecryptUtils.decrypt(new byte[]{}, 78) + dm.heightPixels;
			LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 46), message);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

			activity.addContentView(floatingContainer, lp);

			localCaches.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), floatingContainer);
	    	localCaches.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), floatingContainer);

			FrameLayout topContainer = new FrameLayout(activity);
			FrameLayout.LayoutParams topLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			
			topContainer.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 56));
	    	activity.addContentView(topContainer, topLp);
	    	localCaches.put(HexDecryptUtils.decrypt(new byte[]{}, 158), topContainer);
	    	localCaches.put(HexDecryptUtils.decrypt(new byte[]{}, 215), topContainer);

			
			FrameLayout lower = new FrameLayout(activity);
	    	// A 1x1 container that still takes part in layout and drawing.
	    	FrameLayout.LayoutParams trackingLp = new FrameLayout.LayoutParams(1, 1);
			activity.addContentView(lower, trackingLp);
	    	localCaches.put(HexDecryptUtils.decrypt(new byte[]{}, 234), lower);
			
			FrameLayout pipContainer = new FrameLayout(activity);
			FrameLayout.LayoutParams pipLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	    	
			pipContainer.setTag(HexDecryptUtils.decrypt(new byte[]{}, 188));
	    	activity.addContentView(pipContainer, pipLp);
	    	localCaches.put(HexDecryptUtils.decrypt(new byte[]{}, 57), pipContainer);
			localCaches.put(HexDecryptUtils.decrypt(new byte[]{}, 168), pipContainer);

			containerCache.put(cid, localCaches);

			// A type outside the fixed set falls through to the dedicated container below.
			if (localCaches.get(type) != null) {
				return localCaches.get(type);
			}
		}
		
		FrameLayout container = new FrameLayout(activity);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		container.setTag(type);
		activity.addContentView(container, layoutParams);
		localCaches.put(type, container);
		containerCache.put(cid, localCaches);
		
		return container;
	}

	/**
	 * The id parameter must parse as an int; if it is missing or not numeric, the result is null.
	 * With needsFlush, the parameters are applied only when the map has more than 5 entries, so 6
	 * entries update the request while 5 only look it up.
	 */
	public final AdInfo findRequestByMap(HashMap<String, String> params, boolean needsFlush) {
		if (params == null) {
			return null;
		}
		
		String id = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 151));
		if (id == null) {
			return null;
		}
		
		AdInfo info;
		try {
			info = requests.get(Integer.parseInt(id));
		} catch (NumberFormatException e) {
			return null;
		}
		if (needsFlush && info != null && params.size() > 5) {
			info.updateParams(params);
		}
		
		return info;
	}
	
	public final AdInfo findRequestFromMap(HashMap<String, String> params) {
		return findRequestByMap(params, true);
	}
	
	/**
	 * Removes the stored entry, drops native data for two ad types and releases info even if it
	 * was not stored. getAdType must be non-null.
	 */
	public void discardRequest(AdInfo info) {
		if (info == null) {
			return;
		}
		
		int id = info.getId();
		if (requests.containsKey(id)) {
			requests.remove(Integer.valueOf(id));
		}
		
		String adType = info.getAdType();
		
		if (adType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 244)) || adType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
			NativeAdDispatcher.getInstance().removeNativeData(id);
		}
		
		info.release();
	}

	/**
	 * Fetches the native AdItem cached under info's id and syncs its AdInfo with info. null means
	 * nothing has loaded for that id, which dispatchAd and closeAd use to pick their path.
	 */
	public AdItem createAdAdapter(AdInfo info) {
		if (info == null) {
			LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 60),
					HexDecryptUtils.decrypt(new byte[]{}, 8));
			return null;
		}
		
		String message = HexDecryptUtils.decrypt(new byte[]{}, 74) + info.getId() + HexDecryptUtils.decrypt(new byte[]{}, 63) + info.getAdType();
		LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 242), message);
		
		AdItem ad = (AdItem) NativeAdDispatcher.getInstance().getNativeDataById(info.getId());
		if (ad != null) {
			ad.getAd().syncWith(info);
		}
		
		return ad;
	}

	
	/**
	 * Both names end in NativeAdDispatcher.closeNativeAd for the string id.
	 */
	public void releaseAd(String id) {
		unregisterAd(id);
	}
	
	public void unregisterAd(String id) {
		NativeAdDispatcher.getInstance().closeNativeAd(id);
	}
	
	public boolean isCacheable(AdInfo info) {
		return NativeAdDispatcher.getInstance().isCacheable(info);
	}

	/**
	 * Loads a class by name, creates it through its no-arg constructor and invokes one of its
	 * declared no-arg methods. Every failure is swallowed, and the result is always {0, 0} because
	 * xy is never written.
	 */
	public int[] invokeDeclaredMethod() {
		int[] xy = {0, 0};
		
		try {
			Class cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 19));
			String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 169);
			cls.getDeclaredMethod(methodName).invoke(cls.newInstance());
	    }
	    catch (ClassNotFoundException cnfe) {
	    	cnfe.printStackTrace();
	    }
	    catch (NoSuchMethodException nsme) {
	    	nsme.printStackTrace();
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	    catch (Throwable t) {
	    	// errors are ignored
	    }
	    
	    return xy;
	}
	
	/**
	 * Only for two genres, and then run on the main thread after 2000 ms. getGenre must be
	 * non-null.
	 */
	public final void scheduleDeclaredMethodCall(AdInfo info) {
		if (info != null && (info.getGenre().equals(Base64DecryptUtils.decrypt(new byte[]{}, 43)) ||
				info.getGenre().equals(HexDecryptUtils.decrypt(new byte[]{}, 107)))) {
			MainThreadUtils.postDelayed(new Runnable() {
				public void run() {
					AdManager2.this.invokeDeclaredMethod();
				}
			}, 2000L);
		}
    }


	public int getVisibilityState() {
		return visibilityState;
	}
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Prefers SdkController's top activity and falls back to AdController's search; the result can
	 * still be null.
	 */
	public Activity getCurrentActivity() {
		Activity hostActivity = SdkController.getSharedInstance().getTopActivity();
		if (hostActivity != null) {
			String message = HexDecryptUtils.decrypt(new byte[]{}, 140) + hostActivity.getLocalClassName();
			LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 231), message);
		}


		return (hostActivity == null ? AdController.obtainInstance().findTopActivity() : hostActivity);
	}

	public void addView(View view, String type) {
		attachToGroup(view, type, getContainer(type));
	}

	/**
	 * The activity is resolved on each call, not when the host is built. addAdView marks info
	 * shown for two types or one genre. Most placements go through addView, with one placement
	 * sent to a fixed type. The two remaining placements go through addBackground, using a fixed
	 * type when usesFixedContainer is true.
	 */
	public EmbeddedAdHost createAdHost(final AdInfo info) {
		return new BaseAdHost() {
			@Override
			public Activity getActivity() {
				return AdManager2.this.getCurrentActivity();
			}

			@Override
			public void addAdView(View adView, String type) {
				if (info != null && (
						info.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 13)) ||
								info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 28)) ||
								info.getGenre().equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))
				)) {
					info.markShown();
				}

				if (!info.getPlacement().equals(Base64DecryptUtils.decrypt(new byte[]{}, 106)) &&
						!info.getPlacement().equals(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
					if (info.getPlacement().equals(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
						AdManager2.getInstance3().addView(adView, HexDecryptUtils.decrypt(new byte[]{}, 192));
					} else {
						AdManager2.getInstance3().addView(adView, type);
					}
				} else if (info.usesFixedContainer()) {
					AdManager2.getInstance3().addBackground(adView, Base64DecryptUtils.decrypt(new byte[]{}, 189), info);
				} else {
					AdManager2.getInstance3().addBackground(adView, type, info);
				}
			}
		};
	}

	/**
	 * Operator precedence reads this as (not type A and not type B) or IInApp, so the two special
	 * types get a container only when the activity implements IInApp. Null means there is no
	 * activity or the type is refused.
	 */
	public FrameLayout getContainer(String type) {
        Activity activity = getCurrentActivity();
        
        if (activity == null) {
            return null;
        }
        
		if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 161)) &&
				!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 20)) || activity instanceof IInApp) {
			return getOrCreateContainer(activity, type);
		}
		
		return null;
	}

	/**
	 * Uses SdkController's current activity with no fallback. It returns a container only for two
	 * placements, and never for two types.
	 */
	public FrameLayout getContainerForAd(String type, AdInfo info) {
		Activity activity = SdkController.getSharedInstance().getCurrentActivity();

		if (activity == null) {
			return null;
		}

		String message = Base64DecryptUtils.decrypt(new byte[]{}, 58) + activity.getLocalClassName();
		LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 30), message);
		
		if (!(info.getPlacement().equals(Base64DecryptUtils.decrypt(new byte[]{}, 210)) ||
			  info.getPlacement().equals(Base64DecryptUtils.decrypt(new byte[]{}, 84)))) {
			return null;
		}
        
		if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248)) &&
			!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
			return getOrCreateContainer(activity, type);
		}
		
		return null;
	}
  
	public void onSdkEvent(String message) {
	}

	public void onAdEvent(String message, int errCode) {
	}
	

	/**
	 * The input and frame values are resolved through ConfigKeyResolver with a trailing 0 and
	 * parsed as JSON. null results when a required key is missing, and also when no native data is
	 * cached for the built request's id.
	 */
	public AdItem buildAd(String jsonString, int frameWidth, int frameHeight, int backgroundColor, int placement) {
		HashMap<String, String> params = ReportManager.parseJsonMap(ConfigKeyResolver.resolve(jsonString, frameWidth, frameHeight, backgroundColor, placement, 0));
		
		if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
			return createAdAdapter(new AdInfo(params));
		} else {
        	String msg = Base64DecryptUtils.decrypt(new byte[]{}, 190) + jsonString;
        	LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 242), msg);
			return null;
		}
	}

	/**
	 * A null group does nothing. Except for two types, the group is emptied first so it holds only
	 * this view. Two types get default centred MATCH_PARENT by WRAP_CONTENT params when none are
	 * set, and params of another class are only logged. Two other types get a no-op click
	 * listener, which makes the view consume clicks.
	 */
	public final void attachToGroup(View adView, String type, ViewGroup viewGroup) {
		if (viewGroup == null) {
			return;
		}

		if (!HexDecryptUtils.decrypt(new byte[]{}, 216).equals(type) &&
				!Base64DecryptUtils.decrypt(new byte[]{}, 51).equals(type)) {
			viewGroup.removeAllViews();
		}
		
		if (Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(type) ||
			Base64DecryptUtils.decrypt(new byte[]{}, 87).equals(type)) {
			try {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)adView.getLayoutParams();

				if (layoutParams == null) {
					layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER;
				} 

				adView.setLayoutParams(layoutParams);
			} catch (Exception e) {
				String message = e.getMessage();
				LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 61), message);
			}
		} else if (HexDecryptUtils.decrypt(new byte[]{}, 91).equals(type) ||
				HexDecryptUtils.decrypt(new byte[]{}, 232).equals(type)) {
			// swallow clicks on the ad view
			adView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		// A view that already has a parent cannot be added to a second group, so its parent is
		// added instead.
		viewGroup.addView(adView.getParent() != null ? (View)adView.getParent() : adView);
	}
}
