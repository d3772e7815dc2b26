package ad.loader;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.error.AdErrorInfo;

import java.util.List;

/**
 * Callback pair: one receives the loaded ad list, the other an error description.
 */
public interface AdLoadListener {

  void onAdsLoaded(List<BaseAdInfo> ads);

  void onAdsError(AdErrorInfo errorInfo);
}
