/*
 * Pins an activity to the orientation it is currently showing, and later puts back what it had
 * requested before. adjustOrientation acts only when the activity's requested orientation lets the
 * system rotate. It maps the current configuration and display rotation to a fixed portrait,
 * landscape or reverse value, and remembers the old request per activity. restoreOrientations
 * reapplies each remembered request and empties the map. The Safely variants log an
 * IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 兼容各Android版本锁定屏幕方向的类
 *
 */

public class OrientationLocker {

  /**
   * Requested orientations that still let the screen turn; FULL_USER exists only from API 18, so
   * it is added only there. Activities with any other request are left alone.
   */
  public static final Set<Integer> SUPPORTED_ORIENTATIONS =
          Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new HashSet<Integer>(
                  Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                          ActivityInfo.SCREEN_ORIENTATION_USER,
                          ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                          ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                          ActivityInfo.SCREEN_ORIENTATION_FULL_USER)) : new HashSet<Integer>(
                  Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                          ActivityInfo.SCREEN_ORIENTATION_USER,
                          ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                          ActivityInfo.SCREEN_ORIENTATION_SENSOR))
  );

  /**
   * Weak keys let a destroyed activity drop out even if restore is never called.
   */
  public Map<Activity, Integer> originalOrientations = new WeakHashMap<Activity, Integer>(1);

  public OrientationLocker() {
  }

  /**
   * True from API 9, where the reverse orientation constants exist.
   */
  private boolean isApiLevelAbove8() {
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
  }

  public void adjustOrientationSafely(Activity activity) {
    try {
      adjustOrientation(activity);
    } catch (IllegalStateException ex) {
      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 224), ex);
    }
  }

  public void restoreOrientationSafely() {
    try {
      restoreOrientations();
    } catch (IllegalStateException ex) {
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 93), ex);
    }
  }

  public void adjustOrientation(Activity activity) {
    final int requestedOrientation = activity.getRequestedOrientation();
    if (SUPPORTED_ORIENTATIONS.contains(requestedOrientation)) {
      final Configuration configuration = activity.getResources().getConfiguration();
      final int orientation = configuration.orientation;
      final int rotation =
              activity.getWindowManager().getDefaultDisplay()
                      .getRotation();
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 111)
              + (orientation == Configuration.ORIENTATION_LANDSCAPE
              ? HexDecryptUtils.decrypt(new byte[]{}, 83)
              : HexDecryptUtils.decrypt(new byte[]{}, 178)) +
              HexDecryptUtils.decrypt(new byte[]{}, 123) + rotation, new Object[0]);
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // In landscape, rotation 180 or 270 gives reverse landscape and 0 or 90 gives landscape;
        // on API 8 and below it is always plain landscape.
        if (isApiLevelAbove8() && (rotation == Surface.ROTATION_180 || rotation ==
                Surface.ROTATION_270)) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      } else {
        // In portrait, rotation 90 or 180 gives reverse portrait, otherwise portrait.
        if (isApiLevelAbove8() && (rotation == Surface.ROTATION_180 || rotation ==
                Surface.ROTATION_90)) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
      }
      // Stored after the new request is set. A second call on the same activity finds a fixed
      // request outside SUPPORTED_ORIENTATIONS and skips, so the first saved value is kept.
      originalOrientations.put(activity, requestedOrientation);
    }
  }

  public void restoreOrientations() {
    if (originalOrientations == null) {
      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 70));
      return;
    }

    final int size = originalOrientations.size();
    // More than one pending activity is only logged; all of them are still restored.
    if (size > 1) {
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 192));
    }

    final Set<Activity> activities = originalOrientations.keySet();

    for (Activity activity : activities) {
      if (activity != null) {
        activity.setRequestedOrientation(originalOrientations.get(activity));
      }
    }

    // Cleared after the loop, so if setRequestedOrientation throws partway the map keeps every
    // entry.
    originalOrientations.clear();
  }
}
