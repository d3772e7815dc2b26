/*
 * Helpers that build interstitial ad views. They find or inflate views, can tag each one with a
 * ClickAreaType string under a tag id from ResourceIds, and can read such a tag back. They also
 * shorten text that overflows its TextView, waiting until layout has given the view a width.
 * Finally, they test how much of a view's height is visible on screen.
 */
package ad.interstitial.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.device.info2.DeviceInfo;

public class InterstitialViewUtils {

  /**
   * Returns whatever findView returns. The click-area tag is set only when the view exists and a
   * type is given, so a null type leaves the view untagged.
   */
  public static <T extends View> T findViewAndBindClickArea(
          View rootView,
          int id,
          ClickAreaType clickAreaType
  ) {
    T view = findView(rootView, id);
    if (view != null && clickAreaType != null) {
      bindClickArea(view, clickAreaType);
    }
    return view;
  }

  /**
   * The generic return type is cast without a check at the caller, so a wrong T shows up as a
   * ClassCastException where the result is assigned.
   */
  public static <T extends View> T findView(View rootView, int id) {
    return rootView.findViewById(id);
  }

  public static <T extends View> T findActivityView(Activity rootView, int id) {
    return rootView.findViewById(id);
  }

  public static <T extends View> T findActivityViewAndBindClickArea(
          Activity activity,
          int id,
          ClickAreaType clickAreaType
  ) {
    T view = findActivityView(activity, id);
    if (view != null && clickAreaType != null) {
      bindClickArea(view, clickAreaType);
    }
    return view;
  }

  /**
   * The type's tag string is stored under a resource id key, so the view's plain setTag value is
   * left untouched.
   */
  public static <T extends View> void bindClickArea(T view, ClickAreaType clickAreaType) {
    view.setTag(
            ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 127)),
            clickAreaType.getTag()
    );
  }

  public static <T extends View> ClickAreaType getClickAreaType(T view) {
    if (view == null) {
      return null;
    }
    // Any tag that is not a String, including a missing one, gives null without trying a lookup.
    Object tag = view.getTag(ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 144)));
    if (!(tag instanceof String)) {
      return null;
    }
    return ClickAreaType.typeOf(((String) tag));
  }

  public static View inflateViewWithGroupAndClickArea(
          Context context,
          int resId,
          ViewGroup root,
          ClickAreaType clickAreaType
  ) {
    // With a non-null root, inflate attaches the layout and returns root, so the tag lands on the
    // parent rather than on the inflated layout.
    View view = LayoutInflater.from(context).inflate(resId, root);
    if (view != null && clickAreaType != null) {
      bindClickArea(view, clickAreaType);
    }
    return view;
  }

  public static View inflateViewInContext(Context context, int resId, ViewGroup root) {
    return inflateViewWithGroupAndClickArea(context, resId, root, null);
  }

  public static View inflateViewWithClickArea(Context context, int resId, ClickAreaType clickAreaType) {
    return inflateViewWithGroupAndClickArea(context, resId, null, clickAreaType);
  }

  public static View inflateView(Context context, int resId) {
    return inflateViewWithGroupAndClickArea(context, resId, null, null);
  }

  public static View inflateViewGroupWithClickArea(
          ViewGroup parent,
          int resId,
          boolean attachToRoot,
          ClickAreaType clickAreaType
  ) {
    // When attachToRoot is true, the returned and tagged view is parent. When it is false, the
    // result is the inflated layout, given layout params generated from parent.
    View view = LayoutInflater.from(parent.getContext())
            .inflate(resId, parent, attachToRoot);
    if (view != null && clickAreaType != null) {
      bindClickArea(view, clickAreaType);
    }
    return view;
  }

  public static View inflateIntoGroup(ViewGroup parent, int resId) {
    return inflateViewGroupWithClickArea(parent, resId, false, null);
  }

  public static View inflateViewGroup(ViewGroup parent, int resId, boolean attachToRoot) {
    return inflateViewGroupWithClickArea(parent, resId, attachToRoot, null);
  }

  public static void truncateTextOnLayout(TextView textView) {
    // A width of zero means layout has not run yet, and measuring then would treat any text as
    // overflowing. The listener waits for the first pass with a real width, then removes itself so
    // it runs only once.
    if (textView.getWidth() > 0) {
      truncateText(textView);
      return;
    }

    textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (textView.getWidth() > 0) {
          textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          applyTruncate(textView);
        }
      }
    });
  }

  public static void applyTruncate(TextView textView) {
    truncateText(textView);
  }

  public static void truncateText(TextView textView) {
    CharSequence textCs = textView.getText();
    if (textCs == null) {
      return;
    }
    String text = textCs.toString();
    if (TextUtils.isEmpty(text)) {
      return;
    }

    TextPaint paint = textView.getPaint();
    if (paint == null) {
      return;
    }

    int originTxtWidth = (int) paint.measureText(text);
    // Despite its name, tvPadding is the content width. Text that already fits is left unchanged.
    // For example, a width of 200 with paddings of 10 each gives 180, so text measuring 150
    // returns early.
    int tvPadding = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
    if (tvPadding > originTxtWidth) {
      return;
    }
    // Only text longer than six characters is cut to six characters plus a suffix. Shorter text
    // that overflows keeps its content but still gets a new width.
    if (text.length() > 6) {
      text = text.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[]{}, 24);
    }

    int newTxtWidth = (int) paint.measureText(text);
    ViewGroup.LayoutParams params = textView.getLayoutParams();
    if (params != null) {
      // The width becomes the measured text plus both paddings plus a 6dp slack from
      // DeviceInfo.dpToPx. For example, 120px of text with 10px paddings gives 140px plus that
      // slack.
      int threshold = DeviceInfo.dpToPx(textView.getContext(), 6f);
      params.width = newTxtWidth + textView.getPaddingLeft() + textView.getPaddingRight() +
              threshold;
    }

    // Setting the params again makes the new width take effect in the next layout.
    textView.setLayoutParams(params);
    textView.setText(text);
  }

  /**
   * check the view's visible ratio
   *
   * @param view        view
   * @param visibleRate required visible part of the view's height
   *
   * @return visible result
   */
  public static boolean isVisibleRatio(View view, double visibleRate) {
    if (view == null) {
      return false;
    }
    // On KitKat and later, isAttachedToWindow is used directly. Older releases fall back to
    // isViewAttached, which checks the window token.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
        return false;
      }
    } else {
      // if no window set then return false
      if (view.getWindowVisibility() != View.VISIBLE || !isViewAttached(view)) {
        return false;
      }
    }
    // check if in visible screen
    Rect globalRect = new Rect();
    // getGlobalVisibleRect returns false when no part of the view is on screen. Otherwise the rect
    // holds only the clipped, visible part.
    if (!view.getGlobalVisibleRect(globalRect)) {
      return false;
    }
    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();
    // A view that has not been measured has zero size and counts as not visible, so a zero
    // threshold can never pass.
    if (height <= 0 || width <= 0) {
      return false;
    }
    // Only vertical visibility counts. A 400px tall view with visibleRate 0.5 needs at least 200
    // visible pixels, and its visible width is ignored.
    return globalRect.bottom - globalRect.top >= height * visibleRate;
  }

  public static boolean isViewAttached(View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return view.isAttachedToWindow();
    }
    // Before KitKat, a non-null window token is taken to mean the view is attached.
    return view.getWindowToken() != null;
  }
}
