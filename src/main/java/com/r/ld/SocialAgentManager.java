/*
 * Keeps a shared registry of SdkActivityCallbacks agents and routes calls to them by channel id.
 * The first init, started from activityOnCreate, reads class names from XML asset configs, then
 * loads and initializes each class; an agent joins the registry once its initialize callback runs.
 * init also picks the default agent type from a second XML asset. Activity lifecycle events go to
 * every registered agent. Many user actions are posted through MainThreadUtils.post2 and resolved
 * with getAgent when they run; they do nothing, or report null, when no agent matches. A separate
 * queue holds LogCallback listeners until setWxAppid supplies wxAppid.
 */
package com.r.ld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.d.callbacks.SdkActivityCallbacks;

import app.reporting.SdkController;
import app.tracking.config.TrackingConfig;
import app.config.store.MainThreadUtils;
import app.config.store.AssetConfigLoader;
import app.config.store.LogUtil;
import sdk.api.ConfigSource;
import sdk.api.ConfigCallback;
import sdk.api.LogCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialAgentManager {
    /**
     * Class names read from the agent config files, one per parsed document. The list is static,
     * so every instance shares it, and each loadAgentConfig call refills it.
     */
    private static final List<String> configValues = new ArrayList<String>() {
    };
    private static SocialAgentManager instance = null;
    /**
     * Listeners waiting for wxAppid. The list is created on first registration and emptied as
     * setWxAppid notifies them.
     */
    private CopyOnWriteArrayList<LogCallback> wxConfigCallbacks;
    /**
     * Registered agents, in the order their initialize callbacks ran; getAgent scans this list
     * linearly by channel id.
     */
    private List<SdkActivityCallbacks> agents = new ArrayList();
    /**
     * Set before loading starts, so init does its work at most once per instance even though every
     * activityOnCreate calls it.
     */
    private boolean inited = false;
    /**
     * Volatile, so a value stored by setWxAppid is visible to registerWxConfigCallback on another
     * thread.
     */
    private volatile String wxAppid;
    /**
     * 0 until init runs; init then sets 1, or a value from 2 to 4 when the asset config names a
     * matching value.
     */
    private int defaultAgentType = 0;

    /**
     * Gives the current wxAppid to each queued listener once and then drops that listener.
     * setWxAppid calls this even when the id is null or empty.
     */
    private void notifyWxConfigCallbacks() {
        // Locks on the class object, not on the instance lock that init uses.
        synchronized (SocialAgentManager.class) {
            if (this.wxConfigCallbacks != null && this.wxConfigCallbacks.size() != 0) {
                Iterator iterator = this.wxConfigCallbacks.iterator();

                // The CopyOnWriteArrayList iterator walks a snapshot, so removing each callback
                // inside the loop neither throws nor skips entries.
                while (iterator.hasNext()) {
                    LogCallback callback = (LogCallback) iterator.next();
                    callback.onMessage(this.wxAppid);
                    this.wxConfigCallbacks.remove(callback);
                }

            } else {
                // When nothing is queued, only a log line is written.
                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 72));
            }
        }
    }

    /**
     * Collects agent class names into configValues. Each config string is parsed as XML and the
     * text of the first element with a fixed tag name is kept; documents with no root or no such
     * element are skipped.
     */
    private void loadAgentConfig(Context context) {
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 99));
        if (context != null) {
            // Clearing first makes a repeated load replace the earlier names rather than append to
            // them.
            configValues.clear();

            try {
                // The asset name comes from TrackingConfig's encode of a constant, and the list
                // AssetConfigLoader returns for it is parsed item by item.
                String fileName = TrackingConfig.getSharedInstance().encode(HexDecryptUtils.decrypt(new byte[]{}, 82));
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 1) + fileName);
                List<String> fileContents = AssetConfigLoader.loadConfigFiles(context, fileName);
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 17) + fileContents);
                // A null or empty list leaves configValues empty, so init loads no agent classes.
                if (fileContents != null && fileContents.size() != 0) {
                    Iterator iterator = fileContents.iterator();

                    // The nested do-while loops skip documents that lack a root or the tag. The
                    // method leaves only when the iterator is exhausted.
                    while (true) {
                        Element elem;
                        do {
                            String xmlString;
                            Element rootElem;
                            do {
                                if (!iterator.hasNext()) {
                                    return;
                                }

                                xmlString = (String) iterator.next();
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder builder = factory.newDocumentBuilder();
                                // The bytes come from String.getBytes, which uses the platform
                                // default charset.
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
                                Document document = builder.parse(inputStream);
                                rootElem = document.getDocumentElement();
                            } while (rootElem == null);

                            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 32));
                            // Only the first element with the tag is used; any later ones in the
                            // same document are ignored.
                            elem = (Element) rootElem.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 224)).item(0);
                        } while (elem == null);

                        // The element's whole text content is what init later passes to
                        // loadAgentClass as a class name.
                        configValues.add(elem.getTextContent());
                        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 32) + elem.getTextContent());
                    }
                }
            } catch (IOException e) {
                // A parse or I/O failure ends the loop, so files after the failing one are not
                // read; names collected before it stay in configValues.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                // This also runs after the early return, so the closing log line is written on
                // every path out of the try.
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 164));
            }

        }
    }

    /**
     * Loads the named class with this class's ClassLoader. Only if it implements
     * SdkActivityCallbacks is it created through its no-argument constructor and initialized with
     * the SdkController context. A null name is ignored.
     */
    private void loadAgentClass(final String className) {
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 131) + className);
        if (className != null) {
            ClassLoader classLoader = this.getClass().getClassLoader();
            final Class baseClass = SdkActivityCallbacks.class;

            try {
                // Any exception, such as a missing class or a failed instantiation, is swallowed,
                // so init goes on with the next name.
                Class clazz = classLoader.loadClass(className);
                if (baseClass.isAssignableFrom(clazz)) {
                    final SdkActivityCallbacks agent = (SdkActivityCallbacks) clazz.newInstance();
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 211));
                    // The agent joins agents only when initialize runs this completion runnable;
                    // until then getAgent cannot find it and lifecycle events skip it.
                    agent.initialize(SdkController.getSharedInstance().getContext(), new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 131) + className);
                            SocialAgentManager.this.agents.add(agent);
                        }
                    });
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Creates the shared instance on first call; the helper runnables and posted tasks reach the
     * registry through it.
     */
    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }

        return instance;
    }

    /**
     * Forwards the activity result to every registered agent in registration order, as the other
     * activity lifecycle methods here do for their own events.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onConfigurationChanged(activity, newConfig);
        }

    }

    /**
     * init runs before dispatch, so the first onCreate triggers agent loading. Only agents whose
     * initialize callback has already run by this point receive onActivityCreated.
     */
    public void activityOnCreate(Activity activity) {
        this.init();
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityCreated(activity);
        }

    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityDestroyed(activity);
        }

    }

    public void activityOnNewIntent(Activity activity, Intent newIntent) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onNewIntent(activity, newIntent);
        }

    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityPause(activity);
        }

    }

    public void activityOnRestart(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityRestarted(activity);
        }

    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityResumed(activity);
        }

    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onSaveInstanceState(activity, outState);
        }

    }

    public void activityOnStop(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityStopped(activity);
        }

    }

    public void activityonStart(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SdkActivityCallbacks callbacks = (SdkActivityCallbacks) iterator.next();
            callbacks.onActivityStarted(activity);
        }

    }

    /**
     * Forwards the request to the agent with the given channel id. The result is only loaded into
     * a map and logged with its count and summary; nothing is returned to the caller.
     */
    public void askPeopleForSomething(int type, final String[] permissions, String description, String permissionType, int agentId) {
        final SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.askForSomething(type, permissions, description, permissionType, new ConfigCallback() {
                @Override
                public void onConfigReady(ConfigSource configData) {
                    HashMap<String, String> result = new HashMap<>();
                    configData.load(result);
                    LogUtil.logMessage("SocialAgentManager", "permission " + configData.getCount() + " " + configData.getSummary() + " " + result);
                }
            });
        }

    }

    /**
     * Returns the first agent whose getChannelId equals agentId, or null when none matches, which
     * includes every call made before any agent has registered.
     */
    public SdkActivityCallbacks getAgent(int agentId) {
        Iterator iterator = this.agents.iterator();

        SdkActivityCallbacks callbacks;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            callbacks = (SdkActivityCallbacks) iterator.next();
        } while (callbacks.getChannelId() != agentId);

        return callbacks;
    }

    public int getDefaultAgentType() {
        return defaultAgentType;
    }

    /**
     * Before init this looks up channel id 0; after init it uses the type init picked.
     */
    public SdkActivityCallbacks getDefaultAgent() {
        return this.getAgent(this.defaultAgentType);
    }

    /**
     * Returns the agent's getAdInfo data copied into a new map. Returns null when no agent has
     * that id or when getAdInfo returns null.
     */
    public HashMap<String, String> getLoginResult(int agentId) {
        SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        if (agent != null) {
            ConfigSource userInfo = agent.getAdInfo();
            if (userInfo != null) {
                HashMap<String, String> result = new HashMap<>();
                userInfo.load(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Works like getLoginResult but reads the agent's getConfig data.
     */
    public HashMap<String, String> getUserInfo(int agentId) {
        SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        if (agent != null) {
            ConfigSource userInfo = agent.getConfig();
            if (userInfo != null) {
                HashMap<String, String> result = new HashMap<>();
                userInfo.load(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Loads and registers agents from the asset config, then chooses defaultAgentType; the whole
     * body runs under the instance lock.
     */
    public void init() {
        synchronized (this) {
            if (!this.inited) {
                this.inited = true;
                this.loadAgentConfig(SdkController.getSharedInstance().getContext());
                // Each collected name goes to loadAgentClass in the order it was read.
                Iterator iterator = configValues.iterator();

                while (iterator.hasNext()) {
                    String agentConfig = (String) iterator.next();
                    this.loadAgentClass(agentConfig);
                }

                // 1 stays as the fallback when the asset is missing or unreadable or names an
                // unknown value, because every failure below is swallowed.
                this.defaultAgentType = 1;

                try {
                    // Reads a second, single XML asset and compares, ignoring case, the text of
                    // the first element with a fixed tag name against four constants.
                    InputStream is = SdkController.getSharedInstance().getContext().getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 92));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(is);
                    Element rootElem = document.getDocumentElement();
                    if (rootElem != null) {
                        // A missing tag leaves defaultAgentType at 1.
                        Element agentId = (Element) rootElem.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 200)).item(0);
                        if (agentId != null) {
                            String agent = agentId.getTextContent();
                            // Example: text equal to the second constant, in any letter case,
                            // gives 2; text matching none of them leaves 1.
                            if (agent.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                                this.defaultAgentType = 1;
                            } else if (agent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
                                this.defaultAgentType = 2;
                            } else if (agent.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
                                this.defaultAgentType = 3;
                            } else if (agent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                                this.defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Posted via MainThreadUtils.post2. The agent id is read from params with Integer.parseInt, so
     * a non-numeric value throws inside the runnable. The invite callback ignores its argument.
     */
    public void invite(final HashMap<String, String> params) {
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 95)) != null) {
                    SdkActivityCallbacks agent = getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 97))));
                    if (agent != null) {
                        agent.invite(params, new ConfigCallback() {
                            @Override
                            public void onConfigReady(ConfigSource configData) {
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Returns the agent's isPrivacyAccepted answer for the id in params. Returns false when params
     * is null, the checked key is absent, or no agent matches.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null && params.get(Base64DecryptUtils.decrypt(new byte[]{}, 108)) != null) {
            int agentId = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 228)));
            SdkActivityCallbacks agent = getInstance().getAgent(agentId);
            if (agent != null) {
                return agent.isPrivacyAccepted();
            }
        }

        return false;
    }

    /**
     * Returns agent.isEnabled() for that channel id, or false when no agent is registered with it.
     */
    public boolean isInited(int agentId) {
        SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        return agent != null ? agent.isEnabled() : false;
    }

    /**
     * Returns agent.isInitialized(), or false when the id is unknown.
     */
    public boolean isLogined(int agentId) {
        SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        return agent != null ? agent.isInitialized() : false;
    }

    /**
     * Returns agent.isActive(), or false when the id is unknown.
     */
    public boolean isSupportSocialAgent(int agentId) {
        SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        return agent != null ? agent.isActive() : false;
    }

    /**
     * Called directly, not posted; does nothing when no agent matches.
     */
    public void launchMiniProgram(int agentId, String originalId, String path) {
        SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(originalId, path);
        }

    }

    /**
     * Acts only for agentId 3; any other id returns without doing anything.
     */
    public void launchPage(int agentId, String appId, String appPath) {
        if (agentId == 3) {
            try {
                // getPackageInfo throws when the package is not installed, which sends control to
                // the fallback URI built from appPath.
                SdkController.getSharedInstance().getContext().getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 187), 0);
                // If the package check passes, an Intent for a fixed URI prefix plus appId is
                // started through the SdkController context.
                Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 80) + appId);
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 168), uri);
                SdkController.getSharedInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                // Fall back to the alternative page when the app is missing or cannot be started
                Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 35) + appPath);
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 43), uri);
                SdkController.getSharedInstance().getContext().startActivity(intent);
            }

        }
    }

    /**
     * The result arrives as an EventBus CodedArgs event through LoginRunnable and LoginCallback,
     * not through a direct callback.
     */
    public void login(int agentId) {
        MainThreadUtils.post2(new LoginRunnable(this, agentId));
    }

    /**
     * The callback is invoked with null when no agent has that id, so it must accept a null
     * ConfigSource.
     */
    public void login(final int agentId, final ConfigCallback callback) {
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                SdkActivityCallbacks agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onConfigReady(null);
                }

            }
        });
    }

    /**
     * Posts AgentCallRunnable, which passes value to agent.callAgent and reports on EventBus
     * through AgentCallCallback.
     */
    public void login(int agentId, int value) {
        MainThreadUtils.post2(new AgentCallRunnable(this, agentId, value));
    }

    /**
     * Ends the agent's session through onSessionEnd inside the posted runnable; unknown ids are
     * ignored.
     */
    public void logout(final int agentId) {
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                SdkActivityCallbacks agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.onSessionEnd();
                }

            }
        });
    }

    /**
     * Posted; calls openApplication on the matching agent, if there is one.
     */
    public void openApplication(final int agentId) {
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                SdkActivityCallbacks agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }

            }
        });
    }

    /**
     * Always targets channel id 1, whatever defaultAgentType is. The callback gets null when that
     * agent is not registered.
     */
    public void openWxCustomer(final String wxcorpid, final String ws, final ConfigCallback callback) {
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                SdkActivityCallbacks agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(wxcorpid, ws, callback);
                } else {
                    callback.onConfigReady(null);
                }

            }
        });
    }

    /**
     * If wxAppid is already non-empty, the callback is answered at once and not stored; otherwise
     * it waits in the queue for setWxAppid. A null callback is ignored.
     */
    public void registerWxConfigCallback(LogCallback callback) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList();
        }

        if (callback != null) {
            if (!TextUtils.isEmpty(this.wxAppid)) {
                callback.onMessage(this.wxAppid);
            } else {
                this.wxConfigCallbacks.add(callback);
            }

        }
    }

    /**
     * Runs at once on the caller's thread, unlike the posted actions.
     */
    public void setUserInfo(int agentId, HashMap<String, String> params) {
        SdkActivityCallbacks agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setUserInfo(params);
        }

    }

    /**
     * Stores the id before notifying, so listeners registered after this get it directly instead
     * of being queued.
     */
    public void setWxAppid(String inputWxAppid) {
        this.wxAppid = inputWxAppid;
        this.notifyWxConfigCallbacks();
    }

    /**
     * Posted like invite, with the agent id parsed from params. The dispatchData result is only
     * logged, and only when it is non-null.
     */
    public void share(final HashMap<String, String> params) {
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 92)) != null) {
                    SdkActivityCallbacks agent = getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 241))));
                    if (agent != null) {
                        agent.dispatchData(params, new ConfigCallback() {
                            @Override
                            public void onConfigReady(ConfigSource dataPacket) {
                                if (dataPacket != null) {
                                    LogUtil.logMessage("SocialAgentManager", "share " + dataPacket.getCount() + " " + dataPacket.getSummary());
                                }

                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Posts UpdateUserInfoRunnable. A delaySeconds of 0 selects the immediate update and any other
     * value the delayed one; both are reported on EventBus with code 1.
     */
    public void updateUserInfo(int agentId, int delaySeconds) {
        MainThreadUtils.post2(new UpdateUserInfoRunnable(this, agentId, delaySeconds));
    }

    /**
     * Direct-callback form; the callback gets null when no agent matches the id.
     */
    public void updateUserInfo(final int agentId, final ConfigCallback callback) {
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                SdkActivityCallbacks agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onConfigReady(null);
                }

            }
        });
    }
}
