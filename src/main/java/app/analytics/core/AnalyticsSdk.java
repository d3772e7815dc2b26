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
    private static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> appClassNames = new ArrayList<>();
    private Application application = null;
    private final List<StaticAdRenderer> listeners = new ArrayList<>();
    private boolean initialized = false;
    private int activeFlag = 0;

    private void loadInitClasses() {
        for (String str : initClassNames) {
            loadClass(str);
        }
    }

    // Instantiates the named class and registers it by its base type
    private boolean loadClass(String str) {
        if (str == null) {
            return false;
        }
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 216), str);
        try {
            Class<?> cls = Class.forName(str);
            if (StaticAdRenderer.class.isAssignableFrom(cls)) {
                StaticAdRenderer staticAdRenderer = (StaticAdRenderer) cls.newInstance();
                if (staticAdRenderer.isEnabled(this.application)) {
                    this.listeners.add(staticAdRenderer);
                }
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
        String str;
        List<String> loadConfigFiles;
        initClassNames.clear();
        appClassNames.clear();
        Application application = this.application;
        if (application == null) {
            return;
        }
        try {
            str = TrackingConfig.getSharedInstance().encode(HexDecryptUtils.decrypt(new byte[]{}, 45));
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 251);
        try {
            LogUtil.logVerbose(decrypt, Base64DecryptUtils.decrypt(new byte[]{}, 167) + str);
            loadConfigFiles = AssetConfigLoader.loadConfigFiles(application, str);
        } catch (Throwable th2) {
            th2.printStackTrace();
            return;
        }
        String decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 121);
        try {
            try {
                LogUtil.logMessage(decrypt2, HexDecryptUtils.decrypt(new byte[]{}, 50) + loadConfigFiles.size());
                for (int i = 0; i < loadConfigFiles.size(); i++) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Keep the parser from loading external entities where it supports these features
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                    }
                    Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(loadConfigFiles.get(i).getBytes())).getDocumentElement();
                    if (documentElement != null) {
                        Element element = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 66)).item(0);
                        if (element != null && !initClassNames.contains(element.getTextContent())) {
                            initClassNames.add(element.getTextContent());
                        }
                        Element element2 = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 88)).item(0);
                        if (element2 != null && !appClassNames.contains(element2.getTextContent())) {
                            appClassNames.add(element2.getTextContent());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th3) {
            th3.printStackTrace();
        }
    }

    public static AnalyticsSdk getInstance() {
        return (AnalyticsSdk) getInstance(AnalyticsSdk.class);
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityResult(activity, i, i2, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityCreate(activity);
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 196));
        AdRequest.getDispatcher().onCreateAll();
    }

    public void activityOnDestroy(Activity activity) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onActivityDestroyed(activity);
        }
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
        this.application = application;
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 130));
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        loadConfig();
        for (String str : appClassNames) {
            loadClass(str);
        }
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 110) + appClassNames.size() + HexDecryptUtils.decrypt(new byte[]{}, 220) + initClassNames.size());
    }

    public void event(String str, String str2) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onEventString(getApplication(), str, str2);
        }
    }

    public void event(String str, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 241) + str + Base64DecryptUtils.decrypt(new byte[]{}, 7) + hashMap.toString());
        HashMap hashMap2 = new HashMap();
        try {
            if (hashMap.size() > 0) {
                hashMap2.putAll(hashMap);
            }
            for (StaticAdRenderer staticAdRenderer : this.listeners) {
                staticAdRenderer.onEventMap(getApplication(), str, new HashMap(hashMap2));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        keyBehaviorEvent(str, hashMap2);
        EventCache.getInstance().recordEvent(str, hashMap2);
    }

    public int getActiveFlag() {
        try {
            String configValue = SplashConfig.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 209));
            if (!TextUtils.isEmpty(configValue)) {
                int parseInt = Integer.parseInt(configValue);
                AdRequest.getDispatcher().saveActiveFlag(parseInt);
                return parseInt;
            }
            return MmkvPrefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 136), 0);
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 128) + th);
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public void init() {
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 75));
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        PaymentBridge.nativeInit();
        loadInitClasses();
        AdRequest.getDispatcher().init();
    }

    public boolean isQueryEventTrigger(String str) {
        return EventCache.getInstance().isTriggered(str);
    }

    public void keyBehaviorEvent(String str, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 209) + str + Base64DecryptUtils.decrypt(new byte[]{}, 61) + hashMap);
        AdRequest.getDispatcher().event(str, hashMap);
    }

    public void pay(double d, double d2, int i) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onPay(d, d2, i);
        }
    }

    public void pay(double d, String str, int i, double d2, int i2) {
        for (StaticAdRenderer staticAdRenderer : this.listeners) {
            staticAdRenderer.onPayDetailed(d, str, i, d2, i2);
        }
    }

    public int queryAdTypeDisPlayCount(String str) {
        return EventCache.getInstance().getAdDisplayCount(str);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String str) {
        return EventCache.getInstance().getAdDisplayIgnoreOutsideCount(str);
    }

    public long queryEventTriggerNewTime(String str) {
        return EventCache.getInstance().getEventTriggerTime(str);
    }

    public void registerMonitorEvent(ArrayList<String> arrayList) {
        EventCache.getInstance().setMonitorEvents(arrayList);
    }

    public void setActiveFlag(int i) {
        this.activeFlag = i;
        AdRequest.getDispatcher().saveActiveFlag(this.activeFlag);
    }

    public void setAppointEventListener(EventCache.EventListener eventListener) {
        EventCache.getInstance().addListener(eventListener);
    }
}
