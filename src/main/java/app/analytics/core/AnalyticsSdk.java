/*
 * Sets up analytics plug-ins and fans app events out to them. At application create it parses the
 * config XML documents returned for an encoded key, collects one app class name and one init class
 * name per document, and instantiates the app classes at once; init() later instantiates the init
 * classes. Each loaded class is either a StaticAdRenderer, kept as a listener only if it reports
 * itself enabled, or an AppInitializer, run once and dropped. Activity callbacks, events and
 * payments then reach each listener, and activity callbacks and map events also reach the
 * AdRequest dispatcher and EventCache. applicationOnCreate must run before init, or init finds no
 * class names.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.payment.PaymentBridge;

import app.config.model.SplashConfig;
import app.tracking.config.TrackingConfig;
import app.net.cache.InstanceRegistry;
import app.config.store.AssetConfigLoader;
import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

public class AnalyticsSdk extends InstanceRegistry {
    /**
     * Both name lists are static, so every instance shares them; loadConfig clears and refills
     * them each time it runs.
     */
    private static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> appClassNames = new ArrayList<>();
    private Application application = null;
    /**
     * Holds only renderers whose isEnabled returned true, in the order they were loaded, which is
     * the order every callback below reaches them.
     */
    private final List<StaticAdRenderer> listeners = new ArrayList<>();
    /**
     * Guards init so its body runs at most once.
     */
    private boolean initialized = false;
    /**
     * Fallback returned by getActiveFlag when reading the flag throws; only setActiveFlag changes
     * it.
     */
    private int activeFlag = 0;

    private void loadInitClasses() {
        // Uses the names loadConfig collected; if applicationOnCreate has not run yet, the list is
        // empty and nothing loads.
        for (String className : initClassNames) {
            loadClass(className);
        }
    }

    // Instantiates the named class and registers it by its base type
    private boolean loadClass(String className) {
        // Returns true once the class is instantiated as one of the two known types, and false for
        // a null name, any other type, or any exception, such as a missing class or one without a
        // public no-argument constructor, which newInstance needs.
        if (className == null) {
            return false;
        }
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 216), className);
        try {
            Class<?> cls = Class.forName(className);
            if (StaticAdRenderer.class.isAssignableFrom(cls)) {
                StaticAdRenderer staticAdRenderer = (StaticAdRenderer) cls.newInstance();
                if (staticAdRenderer.isEnabled(this.application)) {
                    this.listeners.add(staticAdRenderer);
                }
                // Returns true even when the renderer was disabled and not kept.
                return true;
            }
            if (AppInitializer.class.isAssignableFrom(cls)) {
                ((AppInitializer) cls.newInstance()).initialize(this.application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Collects the class names listed in the config XML documents
    private void loadConfig() {
        String configKey;
        List<String> configFiles;
        // Clearing first means that each early return below leaves both lists empty, not holding
        // names from an earlier load.
        initClassNames.clear();
        appClassNames.clear();
        Application application = this.application;
        // With no application stored there is nothing to load from, so the lists stay empty.
        if (application == null) {
            return;
        }
        try {
            configKey = TrackingConfig.getSharedInstance().encode(HexDecryptUtils.decrypt(new byte[]{}, 45));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 251);
        try {
            LogUtil.logVerbose(tag, Base64DecryptUtils.decrypt(new byte[]{}, 167) + configKey);
            // Each entry is the full text of one XML document.
            configFiles = AssetConfigLoader.loadConfigFiles(application, configKey);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String messageTag = HexDecryptUtils.decrypt(new byte[]{}, 121);
        try {
            try {
                LogUtil.logMessage(messageTag, HexDecryptUtils.decrypt(new byte[]{}, 50) + configFiles.size());
                for (int i = 0; i < configFiles.size(); i++) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Keep the parser from loading external entities where it supports these features
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                    }
                    // getBytes uses the platform default charset. A parse failure throws to the
                    // catch below and ends the loop, so names from earlier documents are kept and
                    // later documents are skipped.
                    Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(configFiles.get(i).getBytes())).getDocumentElement();
                    if (documentElement != null) {
                        // Only the first element with each tag in a document is read, and a name
                        // already listed is skipped; two documents naming the same class therefore
                        // add one entry.
                        Element initClassElement = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 66)).item(0);
                        if (initClassElement != null && !initClassNames.contains(initClassElement.getTextContent())) {
                            initClassNames.add(initClassElement.getTextContent());
                        }
                        Element appClassElement = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 88)).item(0);
                        if (appClassElement != null && !appClassNames.contains(appClassElement.getTextContent())) {
                            appClassNames.add(appClassElement.getTextContent());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static AnalyticsSdk getInstance() {
        return (AnalyticsSdk) getInstance(AnalyticsSdk.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityCreate(activity);
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 196));
        // Renderers are notified before the dispatcher starts its timers.
        AdRequest.getDispatcher().onCreateAll();
    }

    public void activityOnDestroy(Activity activity) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityDestroyed(activity);
        }
        // The dispatcher decides from the activity's class name whether to stop its timers.
        AdRequest.getDispatcher().onActivityDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityPause(activity);
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 184));
        AdRequest.getDispatcher().onPauseAll();
    }

    public void activityOnResume(Activity activity) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityResume(activity);
        }
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 42));
        AdRequest.getDispatcher().onResumeAll();
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Storing the application here lets getApplication return it before applicationOnCreate
        // runs; the context argument is not used.
        this.application = application;
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 130));
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        // The config must be loaded before the loop, which reads the app class names it fills.
        loadConfig();
        for (String className : appClassNames) {
            loadClass(className);
        }
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 110) + appClassNames.size() + HexDecryptUtils.decrypt(new byte[]{}, 220) + initClassNames.size());
    }

    public void event(String eventName, String value) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            // getApplication returns null if neither attach nor create has stored an application.
            staticAdRenderer.onEventString(getApplication(), eventName, value);
        }
    }

    public void event(String eventName, HashMap<String, String> params) {
        // A null map is treated as an empty one, so listeners, keyBehaviorEvent and EventCache all
        // get a non-null map.
        if (params == null) {
            params = new HashMap<>();
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 241) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 7) + params.toString());
        HashMap paramsCopy = new HashMap();
        try {
            if (params.size() > 0) {
                paramsCopy.putAll(params);
            }
            for (StaticAdRenderer staticAdRenderer : this.listeners) {
                // Each renderer gets its own copy, so a renderer that changes its map affects
                // neither the other renderers nor the map passed to keyBehaviorEvent and
                // EventCache.
                staticAdRenderer.onEventMap(getApplication(), eventName, new HashMap(paramsCopy));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        keyBehaviorEvent(eventName, paramsCopy);
        EventCache.getInstance().recordEvent(eventName, paramsCopy);
    }

    public int getActiveFlag() {
        try {
            // A non-empty config value wins and is also persisted; otherwise the stored int is
            // returned, 0 if none; any exception, such as NumberFormatException for a non-numeric
            // value, returns the in-memory flag. For example, config "3" returns 3 and saves 3,
            // while an empty config with nothing stored returns 0.
            String configValue = SplashConfig.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 209));
            if (!TextUtils.isEmpty(configValue)) {
                int flag = Integer.parseInt(configValue);
                AdRequest.getDispatcher().saveActiveFlag(flag);
                return flag;
            }
            return MmkvPrefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 136), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 128) + e);
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public void init() {
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 75));
        // Later calls only log and return.
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // The native payment setup runs before the init classes load and before the dispatcher and
        // EventHub are initialized.
        PaymentBridge.nativeInit();
        loadInitClasses();
        AdRequest.getDispatcher().init();
    }

    public boolean isQueryEventTrigger(String eventName) {
        return EventCache.getInstance().isTriggered(eventName);
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 209) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 61) + params);
        // Reaches EventHub through the AdRequest dispatcher.
        AdRequest.getDispatcher().event(eventName, params);
    }

    public void pay(double amount, double coins, int source) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onPay(amount, coins, source);
        }
    }

    public void pay(double amount, String item, int count, double price, int source) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onPayDetailed(amount, item, count, price, source);
        }
    }

    public int queryAdTypeDisPlayCount(String adType) {
        return EventCache.getInstance().getAdDisplayCount(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return EventCache.getInstance().getAdDisplayIgnoreOutsideCount(adType);
    }

    public long queryEventTriggerNewTime(String eventName) {
        // EventCache returns -1 when no trigger time is stored.
        return EventCache.getInstance().getEventTriggerTime(eventName);
    }

    public void registerMonitorEvent(ArrayList<String> events) {
        EventCache.getInstance().setMonitorEvents(events);
    }

    public void setActiveFlag(int flag) {
        // The field is the fallback getActiveFlag returns on failure; the value is also persisted
        // for its stored-value read.
        this.activeFlag = flag;
        AdRequest.getDispatcher().saveActiveFlag(this.activeFlag);
    }

    public void setAppointEventListener(EventCache.EventListener eventListener) {
        EventCache.getInstance().addListener(eventListener);
    }
}
