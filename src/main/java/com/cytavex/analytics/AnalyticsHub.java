/*
 * Fans out analytics calls from app and activity lifecycle hooks to a list of AnalyticsTracker
 * plugins, and mirrors selected events to AnalyticsSdk. The plugin list is filled in
 * applicationAttachBaseContext from class names read out of XML config files, and the overridden
 * methods forward to that list in load order. Plain, level and player-level events also go through
 * sendEvent, which probes AnalyticsSdk once and remembers whether it could be obtained.
 * applicationAttachBaseContext has to run before the other hooks, because until then the list is
 * empty and forwarded calls reach no plugin. The shared instance comes from EmptyStub.getInstance.
 */
package com.cytavex.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.analytics.bridge.AnalyticsTracker;
import app.config.store.AssetConfigLoader;
import app.config.store.MmkvPrefs;
import app.config.store.UsageTimer;
import app.analytics.config.base.stub.EmptyStub;
import app.tracking.config.TrackingConfig;
import app.analytics.core.AnalyticsSdk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AnalyticsHub extends EmptyStub {
	/**
	 * Trackers in the order their class names were found; filled only by loadPlugin and never
	 * cleared here, so a second applicationAttachBaseContext call would append the configured
	 * trackers again.
	 */
	private final List<AnalyticsTracker> plugins = new ArrayList();
	// -1: SDK not checked yet, 0: SDK unavailable, 1: SDK available
	private int initState = -1;
	/**
	 * Guards init so plugin init and the startup events run once per instance.
	 */
	private boolean initialized = false;

	// Reads plugin class names from the XML config files and loads them
	private void loadPluginClasses(Context context) {
		// Collects distinct class names; the contains check keeps a name listed in several files
		// from producing duplicate trackers.
		List<String> classes = new ArrayList();

		try {
			String configName = TrackingConfig.getSharedInstance().encode(HexDecryptUtils.decrypt(new byte[]{}, 47));
			List<String> files = AssetConfigLoader.loadConfigFiles(context, configName);
			// No config files means no plugins: the method returns before the loading loop and the
			// list stays empty.
			if(files == null || files.size() == 0)
				return;

			for (String config: files) {
				// Each file's text is parsed from its own bytes with a fresh builder; getBytes
				// uses the platform default charset.
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes()));
				Element rootElem = doc.getDocumentElement();
				if (rootElem == null) {
					continue;
				}

				// Only the first element with the looked-up tag name counts per file; further
				// matches in the same file are ignored.
				NodeList list = rootElem.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 210));
				Element elem = (Element) list.item(0);
				if (elem != null && !classes.contains(elem.getTextContent()))
					classes.add(elem.getTextContent());
			}
		}
		catch(IOException ex){
			ex.printStackTrace();
		}
		catch(ParserConfigurationException ex){
			ex.printStackTrace();
		}
		catch (SAXException ex){
			ex.printStackTrace();
		}

		// Runs even after one of the exceptions above is caught, so names gathered from files
		// parsed before the failure are still loaded, while files after it are skipped.
		for(String pluginClass : classes)
			loadPlugin(pluginClass, context);
	}

	/**
	 * Loads the named class through this class's own loader and keeps it only if it is an
	 * AnalyticsTracker subtype, building it with the no-argument constructor via newInstance.
	 * Exceptions such as ClassNotFoundException or InstantiationException are swallowed and that
	 * name is skipped.
	 */
	private void loadPlugin(String pluginClass, Context context) {
		if(pluginClass == null)
			return;

		ClassLoader loader = this.getClass().getClassLoader();
		try {
			Class<AnalyticsTracker> baseClass = AnalyticsTracker.class;
			Class handlerClass = loader.loadClass(pluginClass);
			// Classes that are not AnalyticsTracker subtypes are skipped instead of cast, so no
			// ClassCastException arises.
			if(baseClass.isAssignableFrom(handlerClass)) {
				AnalyticsTracker handler = (AnalyticsTracker) handlerClass.newInstance();
				this.plugins.add(handler);
			}
		}
		catch(Exception e) {
		}
	}

	/**
	 * Delegates to EmptyStub.getInstance keyed by this class and casts the result.
	 */
	public static AnalyticsHub getInstance() {
		return (AnalyticsHub) EmptyStub.getInstance(AnalyticsHub.class);
	}

	/**
	 * Sends to AnalyticsSdk only after a one-time probe: the first call tries
	 * AnalyticsSdk.getInstance(), and if that throws, initState stays 0 so later calls skip the
	 * SDK without probing again. params may be null; the level and plain-event callers pass null.
	 */
	public void sendEvent(String eventId, HashMap<String, String> params)  {
		if(this.initState == -1) {
			// Set to 0 before the probe so that a probe which throws is recorded as unavailable.
			this.initState = 0;
			try {
				AnalyticsSdk.getInstance();
				this.initState = 1;
			} catch(Throwable throwable) {
				throwable.printStackTrace();
			}

		}

		if(this.initState == 1) {
			AnalyticsSdk.getInstance().event(eventId, params);
		}
	}

	@Override
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Lifecycle callbacks go straight to each plugin in list order; none of them sends
		// anything to AnalyticsSdk.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.onActivityResult(activity, requestCode, resultCode, data);
		}

	}

	@Override
	public void activityOnCreate(Activity activity) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.onCreate(activity);
		}

	}

	@Override
	public void activityOnDestroy(Activity activity) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.onDestroy(activity);
		}

	}

	@Override
	public void activityOnPause(Activity activity) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.onPause(activity);
		}

	}

	@Override
	public void activityOnResume(Activity activity) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.onResume(activity);
		}

	}

	@Override
	public void applicationAttachBaseContext(Application app, Context baseContext) {
		// Plugins are loaded here, before forwarding, so they receive this same attach call; app
		// is the context handed to the config loader.
		this.loadPluginClasses(app);
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.applicationAttachBaseContext(app);
		}

	}

	@Override
	public void applicationOnCreate(Application app) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.applicationOnCreate(app);
		}

	}

	@Override
	public void bonus(double coin, int gameCoin) {
		// Bonus, buy and use calls reach plugins only and are not mirrored to AnalyticsSdk.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.bonus(coin, gameCoin);
		}

	}

	@Override
	public void bonus(String type, int tag, double coin, int gameCoin) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.bonus(type, tag, coin, gameCoin);
		}

	}

	@Override
	public void buy(String type, int tag, double coins) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.buy(type, tag, coins);
		}

	}

	@Override
	public void event(Context context, String eventId) {
		// An id that is empty or lacks the prefix takes the plain path: plugins get the id alone
		// and sendEvent gets null params. An id with the prefix is turned into a parameter event
		// carrying launch time and goes through the three-argument event instead.
		if(TextUtils.isEmpty(eventId) || !eventId.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 193))) {
			Iterator iterator = this.plugins.iterator();

			while(iterator.hasNext()) {
				AnalyticsTracker handler = (AnalyticsTracker) iterator.next();
				handler.event(context, eventId);
			}

			this.sendEvent(eventId, (HashMap) null);
		} else {
			HashMap<String, String> params = new HashMap<>();
			// Traced with time 55: the first key gets "40", a second fixed pair is added and the
			// last key gets "55". With time 12: a different key gets "12" and the last key also
			// gets "12".
			int time = UsageTimer.getSharedInstance().getSecondsSinceLaunch();
			if(time > 40) {
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 204), ("" + 40));
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 162));
			}
			else {
				params.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), ("" + time));
			}
			params.put(HexDecryptUtils.decrypt(new byte[]{}, 151), ("" + time));
			event(context, eventId, params);
		}
	}

	@Override
	public void event(Context context, String eventId, String label) {
		// A null label falls back to the two-argument event, so the prefix rule may then rewrite
		// the id; otherwise the label becomes the only parameter, keyed by the event id itself.
		if(label == null) {
			this.event(context, eventId);
		} else {
			Iterator iterator = this.plugins.iterator();

			while(iterator.hasNext()) {
				AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
				handler.event(context, eventId, label);
			}

			HashMap param = new HashMap(1);
			param.put(eventId, label);
			this.sendEvent(eventId, param);
		}

	}

	@Override
	public void event(Context context, String eventId, HashMap<String, String> params) {
		try {
			// Copies params first and gives each plugin, and then sendEvent, its own copy, so a
			// plugin that changes its map cannot affect the others. A null params makes this copy
			// throw NullPointerException, which the catch logs, so nothing is sent; a Throwable
			// from a plugin likewise skips the later plugins and sendEvent.
			HashMap param = new HashMap(params);
			Iterator iterator = this.plugins.iterator();

			while(iterator.hasNext()) {
				AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
				handler.event(context, eventId, new HashMap(param));
			}

			this.sendEvent(eventId, new HashMap(param));
		} catch(Throwable throwable) {
			throwable.printStackTrace();
		}

	}

	@Override
	public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
		// Goes to plugins only, with the caller's map itself instead of a copy, and does not reach
		// AnalyticsSdk.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.eventValue(context, eventId, params, value);
		}

	}

	@Override
	public void failLevel(String level, String reason) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.failLevel(level, reason);
		}

		// The SDK event id is a fixed prefix followed by the level string, so level "3" gives that
		// prefix plus "3"; reason goes to plugins but not to the SDK.
		this.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 128) + level, (HashMap)null);
	}

	@Override
	public void finishLevel(String level, String reason) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.finishLevel(level, reason);
		}

		// Same shape as failLevel with its own prefix.
		this.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 254) + level, (HashMap)null);
	}

	@Override
	public void init(Context context) {
		// The flag is set before the plugins run, so an init call made again from inside a plugin
		// returns at once.
		if(!this.initialized) {
			this.initialized = true;
			Iterator iterator = this.plugins.iterator();

			while (iterator.hasNext()) {
				AnalyticsTracker handler = (AnalyticsTracker) iterator.next();
				handler.init(context);
			}

			// A stored value of 0, which is also the default for a missing key, marks a first run:
			// a value of 1 is stored and an extra event is sent before the event that every first
			// init call sends.
			int count = MmkvPrefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 30), 0);
			if (count == 0) {
				MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 129), 1);
				this.event(context, Base64DecryptUtils.decrypt(new byte[]{}, 87));
			}

			this.event(context, HexDecryptUtils.decrypt(new byte[]{}, 212));
		}

	}

	@Override
	public void limitedEvent(Context context, String eventId, HashMap<String, String> params) {
		// Unlike event, this writes the four values from the az calls below, as strings, into the
		// caller's map itself, then hands that same map to each plugin's three-argument event;
		// AnalyticsSdk gets nothing. A null map is replaced by a new one.
		if(params == null) {
			params = new HashMap();
		}

		String trackingId = az.oIJBtwoRHOwfHXpJ();
		params.put(HexDecryptUtils.decrypt(new byte[]{}, 25), trackingId);
		String firstMetric = "" + az.kvwMdKfyRnsxJTB();
		params.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), firstMetric);
		String secondMetric = "" + az.xRfRTb();
		params.put(HexDecryptUtils.decrypt(new byte[]{}, 132), secondMetric);
		String thirdMetric = "" + az.AxSDRjcI();
		params.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), thirdMetric);
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.event(context, eventId, params);
		}

	}

	@Override
	public void onPageEnd(String pageName) {
		// Page start and end go to plugins only; no pairing of the two is checked here.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.onPageEnd(pageName);
		}

	}

	@Override
	public void onPageStart(String pageName) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.onPageStart(pageName);
		}

	}

	@Override
	public void pay(double amount, double coins, int source) {
		// After every plugin has been called, the same values go to AnalyticsSdk directly instead
		// of through sendEvent.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.pay(amount, coins, source);
		}
		AnalyticsSdk.getInstance().pay(amount, coins, source);

	}

	/**
	 * Same order as the three-argument pay: plugins first, then AnalyticsSdk.
	 */
	@Override
	public void pay(double amount, String item, int count, double price, int source) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.pay(amount, item, count, price, source);
		}
		AnalyticsSdk.getInstance().pay(amount, item, count, price, source);

	}

	@Override
	public void profileSignIn(String userId) {
		// Identity calls such as sign-in, sign-off and account id reach plugins only.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.profileSignIn(userId);
		}

	}

	@Override
	public void profileSignIn(String provider, String userId) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.profileSignIn(provider, userId);
		}

	}

	@Override
	public void profileSignOff() {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.profileSignOff();
		}

	}

	@Override
	public void setAccountId(String accountId) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.setAccountId(accountId);
		}

	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> events) {
		// Each plugin receives the same list object.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.setFirstLaunchEvent(context, events);
		}

	}

	@Override
	public void setOpenGLContext(GL10 gl) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.setOpenGLContext(gl);
		}

	}

	@Override
	public void setPlayerLevel(int level) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.setPlayerLevel(level);
		}

		// The int level is appended to a fixed prefix to form the SDK event id, so level 7 gives
		// that prefix followed by "7".
		this.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 206) + level, (HashMap)null);
	}

	@Override
	public void startLevel(String level) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.startLevel(level);
		}

		// Same pattern as finishLevel with its own prefix and no reason.
		this.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 35) + level, (HashMap)null);
	}

	@Override
	public void trackCommonParameter(Map<String, Object> params) {
		// The map and the custom parameter string go to plugins only, as given.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.trackCommonParameter(params);
		}

	}

	@Override
	public void trackCustomParameter(String parameter) {
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.trackCustomParameter(parameter);
		}

	}

	@Override
	public void use(String item, int count, double price) {
		// Item use is plugin-only, like buy and bonus.
		Iterator iterator = this.plugins.iterator();

		while(iterator.hasNext()) {
			AnalyticsTracker handler = (AnalyticsTracker)iterator.next();
			handler.use(item, count, price);
		}

	}
}
