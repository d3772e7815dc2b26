/*
 * Counts ad activity and turns it into events sent to ReportManager and EventTracker through the
 * shared singleton instance. markLoading and trackEvent share a 16-slot ring buffer, guarded by a
 * lock on callRecorder, whose bookkeeping keeps failCount equal to the number of slots holding 2.
 * When that count reaches 6, a limit event is reported and the buffer is cleared. trackEvent also
 * raises the counters that reportStage turns into milestone events and keeps a short list of
 * timestamps. reportClick counts clicks in one-minute windows and reports throttling past 100;
 * these counters are not locked.
 */
package ad.core.manager;

import android.text.TextUtils;

import com.talmetec.EventTracker;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.config.store.LogUtil;
import app.net.cache.InstanceRegistry;
import app.reporting.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventReporter extends InstanceRegistry {
   public static final EventReporter instance = new EventReporter();
   /**
    * Bumped once per trackEvent call; reportStage reports at exactly 20, 30, 40 and 50.
    */
   public int freshEAdCount;
   /**
    * Total buffer writes since the last reset; its value modulo 16 picks the slot to overwrite
    * next, e.g. 17 writes the slot at index 1.
    */
   public int singleBufferCount;
   // Ring buffer of the last 16 recorded states (1 = loading, 2 = tracked)
   public final int[] callRecorder = new int[16];
   /**
    * Number of buffer slots currently holding 2, maintained on every overwrite rather than by
    * recounting.
    */
   public int failCount;
   // Timestamps of the most recent tracked events
   public ArrayList<Long> newUserList = new ArrayList();
   /**
    * Bumped only for one particular adType in trackEvent; reportStage reports at exactly 10, 20
    * and 30.
    */
   public int eventCount = 0;
   public int clickCount;
   public long windowStart;

   public static EventReporter getInstance2() {
      return instance;
   }

   /**
    * Ignores placements rejected by isValid. Overwriting a slot that held 2 lowers failCount by
    * one, so the count stays equal to the 2s left in the buffer.
    */
   public void markLoading(String placement) {
      if (isValid(placement)) {
         synchronized(this.callRecorder) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 73);
            String prefix = Base64DecryptUtils.decrypt(new byte[]{88, 106, 70, 102, 78, 107, 73, 116, 88, 119, 120, 107, 67, 51, 120, 99, 102, 70, 119, 47, 85, 122, 112, 90, 77, 110, 77, 100, 101, 83, 112, 67, 76, 86, 111, 90, 100, 103, 78, 116, 71, 87, 112, 75, 100, 49, 99, 61, 10}, 51);
            String suffix = HexDecryptUtils.decrypt(new byte[]{}, 201);
            String fullMessage = prefix + this.singleBufferCount + suffix + this.failCount;
            LogUtil.logVerbose(tag, fullMessage);
            int oldIndex = this.singleBufferCount % 16;
            if (this.callRecorder[oldIndex] == 2) {
               --this.failCount;
            }

            this.callRecorder[this.singleBufferCount % 16] = 1;
            ++this.singleBufferCount;
         }

      }
   }

   public final void reportLimitReached() {
      String event = HexDecryptUtils.decrypt(new byte[]{}, 243);
      this.report(event);
      String message = Base64DecryptUtils.decrypt(new byte[]{}, 205);
      String data = Base64DecryptUtils.decrypt(new byte[]{}, 7);
      LogUtil.logInfo(message, data);
   }

   public final void reportThrottled() {
      String event = Base64DecryptUtils.decrypt(new byte[]{}, 184);
      this.report(event);
      String message = Base64DecryptUtils.decrypt(new byte[]{}, 20);
      String data = HexDecryptUtils.decrypt(new byte[]{}, 191);
      LogUtil.logInfo(message, data);
   }

   /**
    * The cases match exact values and trackEvent raises each counter by one before calling this,
    * so each milestone is reported when the counter reaches it.
    */
   public void reportStage() {
      String event = null;
      switch(this.freshEAdCount) {
      case 20:
         event = Base64DecryptUtils.decrypt(new byte[]{}, 242);
         this.report(event);
         break;
      case 30:
         event = HexDecryptUtils.decrypt(new byte[]{}, 220);
         this.report(event);
         break;
      case 40:
         event = HexDecryptUtils.decrypt(new byte[]{}, 215);
         this.report(event);
         break;
      case 50:
         event = Base64DecryptUtils.decrypt(new byte[]{}, 117);
         this.report(event);
      }

      switch(this.eventCount) {
      case 10:
         event = Base64DecryptUtils.decrypt(new byte[]{}, 106);
         this.report(event);
         break;
      case 20:
         event = HexDecryptUtils.decrypt(new byte[]{}, 38);
         this.report(event);
         break;
      case 30:
         event = HexDecryptUtils.decrypt(new byte[]{}, 240);
         this.report(event);
      }

   }

   /**
    * Null or empty input is rejected; otherwise the lowercased value must contain none of three
    * fixed substrings.
    */
   public final boolean isValid(String adType) {
      if (!TextUtils.isEmpty(adType)) {
         String lowerStr = adType.toLowerCase();
         return !lowerStr.contains(HexDecryptUtils.decrypt(new byte[]{}, 47)) && !lowerStr.contains(Base64DecryptUtils.decrypt(new byte[]{}, 83)) && !lowerStr.contains(Base64DecryptUtils.decrypt(new byte[]{}, 56));
      } else {
         return false;
      }
   }

   public void report(String event) {
      this.reportWithParams(event, (Map)null);
   }

   /**
    * With null params only the simple report is sent, and the tracker gets an empty map.
    * Exceptions from the tracker call are swallowed, while ReportManager calls are not wrapped.
    */
   public void reportWithParams(String event, Map<String, String> params) {
      if (params != null) {
         ReportManager.sendEvent(event, params);
      } else {
         ReportManager.reportSimple(event);
      }

      try {
         Map<String, Object> map = new HashMap();
         if (params != null) {
            map.putAll(params);
         }

         EventTracker.trackEventMap(event, map);
      } catch (Exception ignored) {
      }

   }

   /**
    * On the first call windowStart is 0, so the elapsed time exceeds 60000 and a window opens. The
    * 101st click inside one window reports throttling and restarts the window at zero.
    */
   public void reportClick(String eventType) {
      if (this.isValid(eventType)) {
         String message = Base64DecryptUtils.decrypt(new byte[]{}, 118) + this.clickCount + HexDecryptUtils.decrypt(new byte[]{}, 4) + this.windowStart;
         LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 144), message);
         long elapsed = az.RNZIov() - this.windowStart;
         // Start a new counting window after a minute or when the clock went backwards
         if (elapsed > 60000L || elapsed < 0L) {
            this.windowStart = az.RNZIov();
            this.clickCount = 0;
         }

         ++this.clickCount;
         if (this.clickCount > 100) {
            this.windowStart = az.RNZIov();
            this.clickCount = 0;
            this.reportThrottled();
         }

      }
   }

   public void reportData(Map<String, String> params) {
      this.reportWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 228), params);
      LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 198));
   }

   /**
    * adType must be non-null because equals is called on it before isValid runs.
    */
   public void trackEvent(String adType) {
      ++this.freshEAdCount;
      if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
         ++this.eventCount;
      }

      String info;
      // The list grows to 9 timestamps and then works as a sliding window. If the oldest of the 9
      // is within 180 of now on the same clock, the list is cleared and an event is reported;
      // otherwise the oldest entry is replaced by the current time.
      if (this.newUserList.size() >= 9) {
         if (this.newUserList.size() == 9) {
            boolean tooFrequent = az.RNZIov() - this.newUserList.get(0) <= 180L;
            if (tooFrequent) {
               this.newUserList.clear();
               info = Base64DecryptUtils.decrypt(new byte[]{}, 15);
               this.report(info);
            } else {
               this.newUserList.remove(0);
               this.newUserList.add(az.RNZIov());
            }
         }
      } else {
         this.newUserList.add(az.RNZIov());
      }

      this.reportStage();
      if (this.isValid(adType)) {
         synchronized(this.callRecorder) {
            info = Base64DecryptUtils.decrypt(new byte[]{}, 198);
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 58) + this.singleBufferCount + HexDecryptUtils.decrypt(new byte[]{}, 95) + this.failCount;
            LogUtil.logVerbose(info, msg);
            int oldIndex = this.singleBufferCount % 16;
            // Turning a slot that did not hold 2 into 2 adds one to failCount; a slot already
            // holding 2 leaves the count unchanged.
            if (this.callRecorder[oldIndex] != 2) {
               ++this.failCount;
            }

            this.callRecorder[this.singleBufferCount % 16] = 2;
            ++this.singleBufferCount;
            info = Base64DecryptUtils.decrypt(new byte[]{}, 31);
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 170) + this.singleBufferCount + Base64DecryptUtils.decrypt(new byte[]{}, 217) + this.failCount;
            LogUtil.logVerbose(info, msg);
            // Six slots holding 2 among the last 16 writes trigger the report and a full reset.
            // The copy from a fresh zero array clears the buffer in place, which keeps the final
            // array that serves as the lock.
            if (this.failCount >= 6) {
               this.reportLimitReached();
               this.singleBufferCount = 0;
               this.failCount = 0;
               int[] newCallRecorder = new int[16];
               System.arraycopy(newCallRecorder, 0, this.callRecorder, 0, 16);
            }

         }
      }
   }
}
