/*
 * Singleton that routes ad callbacks to listeners held in three public maps. Interaction listeners
 * are looked up by ad id first and then by ad key, while task listeners are looked up by key only.
 * Each dispatch or notify method finds one listener and, if it exists, forwards to a single
 * interface method. If no listener matches, the call does nothing. Only handleClose removes an
 * entry, and only from the id map.
 */
package ad.core.manager;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.video.view.AdItem;
import app.config.store.LogUtil;
import app.net.cache.InstanceRegistry;

import java.util.HashMap;

public class AdSessionManager extends InstanceRegistry {

   /**
    * Task listeners keyed by ad key, read by findSession and closeSession.
    */
   public final HashMap<String, AdTaskListener> sessionsByKey = new HashMap<>();
   public final HashMap<String, AdInteractionListener> listenersByName = new HashMap<>();
   /**
    * Checked before listenersByName; handleClose removes entries from this map.
    */
   public final HashMap<Integer , AdInteractionListener> listenersById = new HashMap<>();


    /**
     * Returns the instance InstanceRegistry keeps for this class, cast to this type.
     */
    public static   AdSessionManager getManager() {
        return (AdSessionManager) InstanceRegistry.getInstance(AdSessionManager.class);
    }

    /**
     * Forwards to onStart of the task listener stored under key; an unknown key does nothing.
     */
    public void closeSession(String key) {
        AdTaskListener listener = sessionsByKey.get(key);
        if(listener != null) {
            listener.onStart();
        }
    }

    public   void dispatchEvent(AdInfo loadParams, NativeAdInfo response) {
        AdInteractionListener listener = findListener(loadParams);
        if(listener != null) {
            listener.onEvent(loadParams, response);
        }

    }

    public   void notifySession(AdInfo response) {
        AdTaskListener managerTask =  findSession(response);
        if(managerTask != null) {
           managerTask.onStop(response);
        }
    }

    public   void dispatchStop(AdInfo loadParams) {
        AdInteractionListener listener = findListener(loadParams);
        if(listener != null) {
            listener.onDestroy(loadParams);
        }
    }

    // Looks up by id first, then falls back to the key
    public final AdInteractionListener findListener(AdInfo loadParams) {
        // Null params yield null.
        if(loadParams != null) {

            // If the id is present but mapped to null, null is returned and the key is never
            // tried.
            if(  listenersById.size() > 0 && listenersById.containsKey(loadParams.getAdId())) {
                return  listenersById.get(loadParams.getAdId());
            }
            // Reached only when the id is absent; a null or empty key gives null. For example,
            // with id 7 unregistered and key "a" registered, the "a" listener is returned.
            if(listenersByName.size() > 0 && !TextUtils.isEmpty(loadParams.getAdKey())){
                return listenersByName.get(loadParams.getAdKey());
            }
        }
        return null;
    }

    /**
     * Only the id entry is removed; an entry under the ad key stays, so findListener can still
     * find the listener by key.
     */
    public final void removeListenerById(AdInfo loadParams) {
        if(loadParams != null) {
            if (listenersById.size() > 0) {
                listenersById.remove(Integer.valueOf(loadParams.getAdId()));
            }
        }
    }

    public final AdTaskListener findSession(AdInfo loadParams) {
        if(loadParams != null  &&!TextUtils.isEmpty(loadParams.getAdKey())){
            return sessionsByKey.get(loadParams.getAdKey());
        }
        return null;
    }

    /**
     * Builds the item through AdManager2's shared instance; none of this class's maps are read.
     */
    public   AdItem lookupListener(String code) {
        return AdManager2.getInstance3().buildAdObject(code);
    }

    public   void handlePause(AdInfo params) {
        AdInteractionListener partner = findListener(params);
        // This log runs whether or not a listener was found.
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 181));
        if (partner != null) {
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 214));
            partner.onResume(params);
        }
    }

    public   void handleClose(AdInfo params) {
        // Logs the current number of key-registered listeners.
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 224) + listenersByName.size());
        AdInteractionListener partner = findListener(params);
        if (partner != null) {
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 81));
            partner.onClose(params);
            // Runs after onClose, so later lookups by id miss while the key entry remains.
            removeListenerById(params);
        }
    }

    public   void notifyEvent(AdInfo loadParams, NativeAdInfo response) {
        AdTaskListener managerTask =  findSession(loadParams);
        if(managerTask != null) {
            managerTask.onComplete(loadParams, response);
        }
    }



    public   void dispatchCompletion(AdInfo params) {
        AdInteractionListener partner = findListener(params);
        if (partner != null) {
            partner.onPause(params);
        }
    }

    public  interface AdInteractionListener {
        void onEvent(AdInfo loadParams, NativeAdInfo response);

        void onClose(AdInfo params);
         void onPause(AdInfo params);

        void onResume(AdInfo params);

        void onDestroy(AdInfo params);
    }
    public   interface AdTaskListener {

        void onComplete(AdInfo loadParams, NativeAdInfo response);


        void onStart();

        void onStop(AdInfo params);
    }

}
