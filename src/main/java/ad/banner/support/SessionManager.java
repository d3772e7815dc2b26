/*
 * Routes ad requests from a host ad manager to seven ad-format handlers, based on each AdInfo's
 * action string. Every handler is built in the constructor, and one shared instance is kept for
 * the whole process. Calls that arrive before SdkInitializer reports ready are held back. Load
 * requests go into a map keyed by ad id, and check or report requests go into a single pending
 * slot. syncWithServer starts initialization once, and its success callback forwards the pending
 * request and replays the queued loads. The load, open and close paths each match the action in
 * two stages: a hashCode switch, then an equals check.
 */
package ad.banner.support;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.core.manager.AdInfo;
import ad.core.manager.BaseAdapter;
import ad.core.manager.EmbeddedAdHost;
import app.config.store.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter plugged into the ad manager through BaseAdapter. Its state is shared through the static
 * instance, so every caller reaches the same queue, pending slot and handler objects.
 */
public class SessionManager extends BaseAdapter {

    /**
     * Single slot for a request that arrived before initialization, set by submitTask or
     * reportEvent. A second such request before init succeeds replaces the first, so only the
     * latest one is forwarded.
     */
    public AdInfo pendingTask;

    public BannerAdController bannerController;

    public InterstitialAdCache interstitialCache;

    public TemplateAdController templateController;

    public FeedAdController feedController;

    public RewardVideoFacade rewardFacade;

    public RewardVideoManager rewardManager;

    public InterstitialAdManager interstitialManager;

    /**
     * Load requests held while the SDK is not initialized, keyed by the ad id as a string. A
     * repeated id overwrites the earlier entry, so each id is replayed at most once.
     */
    public Map<String, AdInfo> tasks = new HashMap();

    /**
     * Set lazily by getInstance and overwritten by init(Activity), so the object the host
     * initializes becomes the one getInstance returns.
     */
    public static SessionManager instance = null;

    /**
     * True from the moment an init call starts until its success callback runs. It stops a second
     * caller from starting another SdkInitializer.init while the first is still in flight.
     */
    public boolean syncing = false;

    /**
     * Creates each handler and calls one setup method on it right away, so all seven are usable
     * before any routing method runs. The return values of those calls are not kept.
     */
    public SessionManager() {
        bannerController = new BannerAdController();
        bannerController.initBannerWidth();

        interstitialCache = new InterstitialAdCache();
        interstitialCache.isAllowed();

        templateController = new TemplateAdController();
        templateController.init();

        feedController = new FeedAdController();
        feedController.init();

        rewardFacade = new RewardVideoFacade();
        rewardFacade.checkPermissions();

        rewardManager = new RewardVideoManager();
        rewardManager.hasPermissions();

        interstitialManager = new InterstitialAdManager();
        interstitialManager.isSupported();
    }

    /**
     * Creates the instance on first use if init(Activity) has not already set one.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    /**
     * Does nothing if the SDK is already initialized or a sync is running. Only the first caller's
     * adType and refererAction are used, and later callers during the same sync are dropped. Loads
     * queued by processTask are drained only here, so they wait until some path calls this method.
     */
    public void syncWithServer(String adType, final String refererAction) {
        if (!SdkInitializer.getInstance().isInitialized() && !syncing) {
            syncing = true;
            SdkInitializer.getInstance().init(adType, new SdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // Clears the guard first, so a later call can start a new sync once this one
                    // has finished.
                    syncing = false;
                    String message = Base64DecryptUtils.decrypt(new byte[] {}, 197) + tasks.size();
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[] {}, 196), message);
                    // The pending request is forwarded before the queued loads are replayed, using
                    // the refererAction captured by the first call.
                    if (pendingTask != null) {
                        forwardTask(pendingTask, refererAction);
                    }

                    // Replay the tasks queued while the SDK was not yet initialized
                    if (tasks != null && tasks.size() > 0) {
                        // processTask checks isInitialized again, so the replay goes to the
                        // handlers only if SdkInitializer now reports ready. Otherwise each entry
                        // would be put back into the map it is being read from.
                        for (AdInfo adInfo : tasks.values()) {
                            processTask(adInfo);
                        }

                        // Cleared after the loop rather than during it, because removing entries
                        // from a HashMap while iterating over its values would throw
                        // ConcurrentModificationException.
                        tasks.clear();
                    }

                }
            });
        }
    }

    /**
     * parms must hold at least one element, since an empty call throws
     * ArrayIndexOutOfBoundsException. The result is true whether or not a sync was actually
     * started.
     */
    public boolean syncFromArgs(String... parms) {
        String adType = parms[0];
        syncWithServer(adType, null);
        return true;
    }

    /**
     * Close path. It reads the action, maps it to an index, and sends the AdInfo to the matching
     * handler's release or close method. A null action throws on hashCode, and an action that
     * matches none of the ten entries does nothing.
     */
    public void dispatchTask(AdInfo adInfo) {
        String act = adInfo.getAction();
        String log = Base64DecryptUtils.decrypt(new byte[0], 20) + act;
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 231), log);
        // Map the action to a handler index
        byte index = -1;
        // The hashCode switch narrows the search, and equals confirms the match, because different
        // strings can share a hash. For example, an action whose hash is 108417 and which equals
        // that literal gets index 6.
        switch (act.hashCode()) {
            case -2143881299:
                if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 50))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (act.equals(HexDecryptUtils.decrypt(new byte[0], 78))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 201))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 73))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 72))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (act.equals(HexDecryptUtils.decrypt(new byte[0], 31))) {
                    index = 5;
                }
                break;
            case 108417:
                if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 178))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 29))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 227))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (act.equals(HexDecryptUtils.decrypt(new byte[0], 66))) {
                    index = 9;
                }
        }


        // The ten indices fall into six handler groups, and the same grouping is used in
        // processTask and dispatchWithStatus. For example, indices 0, 1, 2 and 6 all go to
        // feedController, and 4 and 9 both go to interstitialManager. Index -1 matches no case.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedController.releaseAdItem(adInfo);
                return;
            case 3:
                bannerController.addAd(adInfo);
                return;
            case 4:
            case 9:
                interstitialManager.closeAd(adInfo);
                return;
            case 5:
                rewardFacade.releaseAd(adInfo);
                return;
            case 7:
                rewardManager.closeAd(adInfo);
                return;
            case 8:
                templateController.discardAd(adInfo);
        }

    }

    /**
     * Load path. Before initialization it only stores the request and does not start a sync. After
     * initialization it maps the action the same way dispatchTask does and calls the handler's
     * load-side method.
     */
    public void processTask(AdInfo adInfo) {
        String act = adInfo.getAction();
        if (!SdkInitializer.getInstance().isInitialized()) {
            // Queue until the SDK has been initialized
            tasks.put(adInfo.getId() + "", adInfo);
        } else {
            String log = HexDecryptUtils.decrypt(new byte[0], 200) + act + HexDecryptUtils.decrypt(new byte[0], 122) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[0], 107) + tasks.size();
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[0], 224), log);
            byte index = -1;
            switch (act.hashCode()) {
                case -2143881299:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 89))) {
                        index = 0;
                    }
                    break;
                case -1733298371:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 103))) {
                        index = 1;
                    }
                    break;
                case -1643404568:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 109))) {
                        index = 2;
                    }
                    break;
                case -1396342996:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 41))) {
                        index = 3;
                    }
                    break;
                case -985760068:
                    if (act.equals(HexDecryptUtils.decrypt(new byte[0], 204))) {
                        index = 4;
                    }
                    break;
                case -895866265:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 215))) {
                        index = 5;
                    }
                    break;
                case 108417:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 169))) {
                        index = 6;
                    }
                    break;
                case 112202875:
                    if (act.equals(HexDecryptUtils.decrypt(new byte[0], 203))) {
                        index = 7;
                    }
                    break;
                case 115328330:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 209))) {
                        index = 8;
                    }
                    break;
                case 433879839:
                    if (act.equals(Base64DecryptUtils.decrypt(new byte[0], 111))) {
                        index = 9;
                    }
            }


            // Cases 4, 7 and 9 log the action, id and type before loading. Case 9 has no return,
            // but it falls into an empty default, so nothing else runs.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 6:
                    feedController.loadSupportedAd(adInfo);
                    return;
                case 3:
                    bannerController.releaseAd(adInfo);
                    return;
                case 4:
                    String content = Base64DecryptUtils.decrypt(new byte[0], 11) + act + HexDecryptUtils.decrypt(new byte[0], 224) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[0], 32) + adInfo.getType();
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[0], 253), content);
                    interstitialManager.loadAd(adInfo);
                    return;
                case 5:
                    rewardFacade.completeAd(adInfo);
                    return;
                case 7:
                    String cont = Base64DecryptUtils.decrypt(new byte[0], 215) + act + Base64DecryptUtils.decrypt(new byte[0], 214) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[0], 65) + adInfo.getType();
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 209), cont);
                    rewardManager.loadAd(adInfo);
                    return;
                case 8:
                    templateController.removeAdLater(adInfo);
                    return;
                case 9:
                    String conten = Base64DecryptUtils.decrypt(new byte[0], 4) + act + Base64DecryptUtils.decrypt(new byte[0], 239) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[0], 221) + adInfo.getType();
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 157), conten);
                    interstitialManager.loadAd(adInfo);
                default:
            }
        }
    }

    public void onActivityResumed(Activity activity) {
    }

    /**
     * If the SDK is not ready, the request is parked in pendingTask and a sync is started with the
     * ad's group id as the type. If a sync is already running, the park still happens but act is
     * ignored, because the running sync keeps the act it captured at its start.
     */
    public void submitTask(AdInfo adInfo, String act) {
        if (!SdkInitializer.getInstance().isInitialized()) {
            pendingTask = adInfo;
            syncWithServer(adInfo.getGroupId(), act);
        } else {
            forwardTask(adInfo, act);
        }

    }

    /**
     * Chooses between the two handlers by comparing act with one literal. TextUtils.equals accepts
     * null without throwing, so the null act passed by checkAD is compared like any other value.
     */
    public final void forwardTask(AdInfo adInfo, String act) {
        if (TextUtils.equals(act, Base64DecryptUtils.decrypt(new byte[0], 203))) {
            rewardFacade.destroyAd(adInfo);
        } else {
            feedController.reloadAd(adInfo);
        }

    }

    /**
     * Timeout cleanup is sent to all seven handlers in a fixed order, whatever the ad's action is,
     * so each handler has to ignore ads it does not own.
     */
    public void notifyHandlers(AdInfo adInfo) {
        bannerController.removeAd(adInfo);
        interstitialCache.closeAd(adInfo);
        templateController.forgetAd(adInfo);
        feedController.removeAd(adInfo);
        rewardFacade.loadAd(adInfo);
        rewardManager.destroyAd(adInfo);
        interstitialManager.destroyAd(adInfo);
    }

    /**
     * Open path. It uses the same two-stage action match as dispatchTask, but passes the host
     * along so the chosen handler can show the ad inside it. Unmatched actions are ignored.
     */
    public void dispatchWithStatus(AdInfo adInfo, EmbeddedAdHost embeddedAdHost) {
        String action = adInfo.getAction();
        byte index = -1;
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 12))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[0], 34))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 148))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 104))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 142))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 105))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 255))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 55))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 141))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(HexDecryptUtils.decrypt(new byte[0], 94))) {
                    index = 9;
                }
        }
        // Cases 4, 7 and 9 log the action, id and type before showing, and case 9 reaches the
        // empty default without any further effect.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedController.onAdWrapperReady(adInfo, embeddedAdHost);
                return;
            case 3:
                bannerController.loadAd(adInfo, embeddedAdHost);
                return;
            case 4:
                String content = Base64DecryptUtils.decrypt(new byte[0], 230) + action + HexDecryptUtils.decrypt(new byte[0], 206) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[0], 221) + adInfo.getType();
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 138), content);
                interstitialManager.showAd(adInfo, embeddedAdHost);
                return;
            case 5:
                rewardFacade.showAd(adInfo, embeddedAdHost);
                return;
            case 7:
                String conte = HexDecryptUtils.decrypt(new byte[0], 144) + action + Base64DecryptUtils.decrypt(new byte[0], 37) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[0], 240) + adInfo.getType();
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[0], 175), conte);
                rewardManager.showAd(adInfo, embeddedAdHost);
                return;
            case 8:
                templateController.onAdClosed(adInfo, embeddedAdHost);
                return;
            case 9:
                String conten = HexDecryptUtils.decrypt(new byte[0], 177) + action + Base64DecryptUtils.decrypt(new byte[0], 8) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[0], 84) + adInfo.getType();
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[0], 94), conten);
                interstitialManager.showAd(adInfo, embeddedAdHost);
            default:
        }

    }

    /**
     * Builds a new AdInfo from a six-entry map. Four values come from the arguments and two keys
     * hold fixed values. The result then goes through the same wait-or-forward logic that
     * submitTask uses.
     */
    public void reportEvent(String eventId, String adGroup, String adId, String action) {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put(HexDecryptUtils.decrypt(new byte[0], 214), eventId);
        parms.put(Base64DecryptUtils.decrypt(new byte[0], 87), adGroup);
        parms.put(Base64DecryptUtils.decrypt(new byte[0], 122), adId);
        parms.put(Base64DecryptUtils.decrypt(new byte[0], 126), action);
        parms.put(Base64DecryptUtils.decrypt(new byte[0], 163), HexDecryptUtils.decrypt(new byte[0], 141));
        parms.put(Base64DecryptUtils.decrypt(new byte[0], 146), HexDecryptUtils.decrypt(new byte[0], 176));
        // The AdInfo exists only in this method, so the pending slot or forwardTask is the only
        // place it goes.
        AdInfo adInfo = new AdInfo(parms);
        if (!SdkInitializer.getInstance().isInitialized()) {
            // kept until the SDK has been initialized, as submitTask does
            pendingTask = adInfo;
            syncWithServer(adGroup, action);
        } else {
            forwardTask(adInfo, action);
        }

    }

    // The plugin contract: the ad manager's calls reach the handlers through the methods above

    @Override
    public boolean init(Activity activity) {
        // Makes the host-created object the shared instance, so static callers and the ad manager
        // work on the same queue and handlers. It always reports success.
        instance = this;
        return true;
    }

    @Override
    public String getName() {
        // Uses the class's simple name, so renaming the class changes the name the ad manager
        // sees.
        return SessionManager.class.getSimpleName();
    }

    @Override
    public void loadAD(AdInfo adInfo) {
        // The plugin calls in this block map one-to-one onto the routing methods: load to
        // processTask, open to dispatchWithStatus, close to dispatchTask, and timeout to
        // notifyHandlers.
        processTask(adInfo);
    }

    @Override
    public void openAD(AdInfo adInfo, EmbeddedAdHost adHost) {
        dispatchWithStatus(adInfo, adHost);
    }

    @Override
    public void closeAD(AdInfo adInfo) {
        dispatchTask(adInfo);
    }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) {
        notifyHandlers(adInfo);
    }

    /**
     * The four splash arguments become the event id, group, ad id and action of the reported
     * AdInfo, in that order.
     */
    @Override
    public void openSplash(String sceneId, String sceneDesc, String adId, String category) {
        reportEvent(sceneId, sceneDesc, adId, category);
    }

    /**
     * Passes a null act, so forwardTask compares null against its literal when it picks a handler.
     */
    @Override
    public void checkAD(AdInfo adInfo) {
        submitTask(adInfo, null);
    }
}
