/*
 * Holds the state of one ad placement: its raw placement key, the bound AdInfo, a listener, a type
 * and a loaded flag. Load results arrive through completeLoad or setAdIfEmpty, and both go through
 * bindAdInfo, so only the first AdInfo is kept. The notify methods forward show, click, reward and
 * native-info events to the listener. notifyClose ends in destroy and then release, which
 * unregisters the slot from AdController and drops the ad and listener, so any later notification
 * reaches nobody.
 */
package ad.core.manager;

import com.config.ConfigKeyResolver;

public class AdSlot {
   public String placementId = "";
   public AdInfo adObject = null;
   public Listener listener = null;
   public int type = -1;
   public boolean loaded = false;

   /**
    * Runs once per slot because of the loaded flag. onLoaded fires only if this call binds a new
    * ad, while onFilled always fires and reports whether any ad is bound, including one bound
    * earlier by setAdIfEmpty; a null adInfo with nothing bound gives onFilled(false).
    */
   public void completeLoad(AdInfo adInfo) {
      if (!this.loaded) {
         this.loaded = true;
         if (adInfo != null && this.adObject == null) {
            this.bindAdInfo(adInfo);
            if (this.listener != null) {
               this.listener.onLoaded();
            }
         }

         if (this.listener != null) {
            this.listener.onFilled(this.getAdObject() != null);
         }

      }
   }

   /**
    * Ignores the loaded flag, so it can still bind after completeLoad has run; it never calls
    * onFilled.
    */
   public void setAdIfEmpty(AdInfo adInfo) {
      if (this.adObject == null && adInfo != null) {
         this.bindAdInfo(adInfo);
         if (this.listener != null) {
            this.listener.onLoaded();
         }

      }
   }

   /**
    * The first bind wins. The ad is stamped with both the resolved and the raw placement key and
    * gets bind state 1, which release sets back to 0. adInfo must be non-null when nothing is
    * bound yet, because it is dereferenced right after assignment.
    */
   public void bindAdInfo(AdInfo adInfo) {
      if (this.adObject == null) {
         this.adObject = adInfo;
         this.adObject.setResolvedPlacementId(this.getPlacementId());
         this.adObject.setPlacementId(this.placementId);
         this.adObject.setBindState(1);
      }

   }

   public AdInfo getAdObject() {
      return this.adObject;
   }

   public String getPlacementId() {
      return ConfigKeyResolver.resolve(this.placementId);
   }

   /**
    * Unregisters first, then detaches the ad and clears the listener, which turns every later
    * notify call into a no-op.
    */
   public void release() {
      AdController.obtainInstance().removeSlot(this);
      if (this.adObject != null) {
         this.adObject.setBindState(0);
      }

      this.adObject = null;
      this.listener = null;
   }

   public void destroy() {
      this.release();
   }

   public void notifyShow() {
      if (this.listener != null) {
         this.listener.onShow();
      }

   }

   public void notifyClick() {
      if (this.listener != null) {
         this.listener.onClick();
      }

   }

   /**
    * The listener must get onClose before destroy clears it; swapping the two steps would lose the
    * event.
    */
   public void notifyClose() {
      if (this.listener != null) {
         this.listener.onClose();
      }

      this.destroy();
   }

   public void notifyReward() {
      if (this.listener != null) {
         this.listener.onReward();
      }

   }

   public void notifyNativeInfo(NativeAdInfo nativeAdInfo) {
      if (this.listener != null) {
         this.listener.onNativeInfo(nativeAdInfo);
      }

   }

   public void notifyNativeInfoUpdated(NativeAdInfo nativeAdInfo) {
      if (this.listener != null) {
         this.listener.onNativeInfoUpdated(nativeAdInfo);
      }

   }

   public int getType() {
      return this.type;
   }

   public interface Listener {
      void onLoaded();

      void onFilled(boolean filled);

      void onShow();

      void onClick();

      void onClose();

      void onReward();

      void onNativeInfo(NativeAdInfo nativeAdInfo);

      void onNativeInfoUpdated(NativeAdInfo nativeAdInfo);
   }
}
