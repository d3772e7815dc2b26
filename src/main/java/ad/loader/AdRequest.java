/*
 * Sends a POST request whose form fields carry one JSON bundle of device, app, extra and config
 * data, plus the payload action and a fixed version, and reports every outcome to
 * AnalyticsTracker. The load method must run first: it stores the context, payload and start time
 * in fields that createRequest, parseData and onResponse read later. parseData also switches
 * analytics on or off from a flag in the response data.
 */
package ad.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import app.analytics2.AnalyticsTracker;
import app.deviceinfo.DeviceInfoJson;
import app.device.info.InfoJsonBuilder;
import app.api.core.ApiResult;
import app.api.core.BaseApiRequest;
import app.api.core.HttpResponse;
import app.api.content.ApiPayload;
import app.api.content.ContentResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest extends BaseApiRequest<ContentResponse> {

  /**
   * Set by load and shared with the later callbacks, which read it instead of taking it as an
   * argument.
   */
  public Context context;
  public ApiPayload params;
  public long requestTime;

  public AdRequest(String baseUrl) {
    super(baseUrl);
  }

  @Override
  public String getTagPrefix() {
    return Base64DecryptUtils.decrypt(new byte[]{}, 26);
  }

  public ApiResult<ContentResponse> load(Context context, ApiPayload params) {
    this.context = context;
    this.params = params;
    // Captured before the request is executed, so each analytics event from load and parseData
    // carries the start time rather than the finish time.
    this.requestTime = System.currentTimeMillis();

    // A null result skips reporting entirely and is returned as is.
    ApiResult<ContentResponse> result = loadCached();

    // Report the outcome of the request to analytics
    if (result != null) {
      if (result.isOk()) {
        AnalyticsTracker.trackEvent(params.action,
            Base64DecryptUtils.decrypt(new byte[]{}, 20),
            HexDecryptUtils.decrypt(new byte[]{}, 3),
            requestTime,
            "");
      } else if (result.getData() != null && result.getData().getSubCode() != 0) {
        // A failed result whose data holds a nonzero sub-code reports that code as the detail
        // text, so sub-code 5 gives "5".
        AnalyticsTracker.trackEvent(params.action,
            HexDecryptUtils.decrypt(new byte[]{}, 246),
            Base64DecryptUtils.decrypt(new byte[]{}, 11),
            requestTime,
            "" + result.getData().getSubCode());
      } else {
        // Any other failure, with no data or a sub-code of 0, reports the name of the error value
        // instead.
        AnalyticsTracker.trackEvent(params.action,
            HexDecryptUtils.decrypt(new byte[]{}, 4),
            Base64DecryptUtils.decrypt(new byte[]{}, 136),
            requestTime,
            result.getError().name());
      }
    }
    return result;
  }

  @Override
  public ContentResponse parseData(String body) {
    try {
      ContentResponse result = ContentResponse.parse(body);
      // The analytics flag is read only from a successful response that has a data object, and
      // defaults to true when the key is absent.
      if (result.isSuccess() && result.getDataObject() != null) {
        AnalyticsTracker.setEnabled(result.getDataObject().
            optBoolean(HexDecryptUtils.decrypt(new byte[]{}, 177), true));
      }
      return result;
    } catch (Exception ex) {
      // On a parse failure, the exception is logged and reported with its message, and null is
      // returned to the caller.
      AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 115),
          HexDecryptUtils.decrypt(new byte[]{}, 178), ex);
      AnalyticsTracker.trackEvent(params.action,
          Base64DecryptUtils.decrypt(new byte[]{}, 152),
          Base64DecryptUtils.decrypt(new byte[]{}, 242),
          requestTime,
          ex.getMessage());

    }
    return null;
  }

  @Override
  public void onResponse(HttpResponse response, long time) {
    // The base handling runs first. A non-success HTTP response is then logged and reported with
    // its status code appended to a fixed prefix, stamped with the time argument.
    super.onResponse(response, time);
    if (response != null && !response.isSuccess()) {
      AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 114),
          Base64DecryptUtils.decrypt(new byte[]{}, 244));
      AnalyticsTracker.trackEvent(params.action,
          Base64DecryptUtils.decrypt(new byte[]{}, 106),
          HexDecryptUtils.decrypt(new byte[]{}, 30),
          time,
          HexDecryptUtils.decrypt(new byte[]{}, 173) + response.getCode());
    }
  }

  public ApiResult<ContentResponse> loadCached() {
    // Delegates to execute with the stored context and two fixed strings, so load must have set
    // the context first.
    return execute(context,
        Base64DecryptUtils.decrypt(new byte[]{}, 236),
    Base64DecryptUtils.decrypt(new byte[]{}, 232));
  }

  @Override
  public HttpRequest createRequest() {

    HttpRequest request = HttpRequest.a(baseUrl);
    request.a(HttpRequest.Method.POST);
    try {
      JSONObject mimadata = new JSONObject();
      // Six sections go into this object, each built from the context or payload at call time.
      mimadata.put(HexDecryptUtils.decrypt(new byte[]{}, 234),
          buildDeviceJson());
      mimadata.put(HexDecryptUtils.decrypt(new byte[]{}, 112),
          DeviceInfoJson.buildExtendedInfo(context));
      mimadata.put(Base64DecryptUtils.decrypt(new byte[]{}, 13),
          DeviceInfoJson.buildCurrentAppInfo(context));
      mimadata.put(HexDecryptUtils.decrypt(new byte[]{}, 137),
          buildExtras());
      mimadata.put(Base64DecryptUtils.decrypt(new byte[]{}, 171),
          buildConfigJson());
      mimadata.put(Base64DecryptUtils.decrypt(new byte[]{}, 50),
          InfoJsonBuilder.buildInfo(context,params.sign));
      // The whole bundle is serialized into one form field, sent alongside the action and the
      // version.
      request.b(HexDecryptUtils.decrypt(new byte[]{}, 230),
          mimadata.toString());
      request.b(HexDecryptUtils.decrypt(new byte[]{}, 190),
          params.action);
      // String.valueOf(2.1) yields the text "2.1".
      request.b(Base64DecryptUtils.decrypt(new byte[]{}, 129),
          String.valueOf(2.1));
      request.a(Base64DecryptUtils.decrypt(new byte[]{}, 61),
          HexDecryptUtils.decrypt(new byte[]{}, 211));
      // Only in debug mode are the JSON bundle and the finished request written to the log.
      if(AppContext.isDebugMode()) {
        AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 144),
            HexDecryptUtils.decrypt(new byte[]{}, 121), mimadata.toString());
        AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 206),
            HexDecryptUtils.decrypt(new byte[]{}, 94), request.toString());
      }
    } catch (Exception ex) {
      // A failure while building is logged and the request is still returned, lacking every field
      // after the failing step.
      AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 85),
          HexDecryptUtils.decrypt(new byte[]{}, 206),
          ex);
    }
    return request;
  }

  /**
   * Returns an array holding one object with the action and version. If a put fails, the array
   * comes back empty.
   */
  public final JSONArray buildExtras() {
    JSONArray extras = new JSONArray();

    try {
      JSONObject action = new JSONObject();
      action.put(Base64DecryptUtils.decrypt(new byte[]{}, 94),
          params.action);
      action.put(Base64DecryptUtils.decrypt(new byte[]{}, 218),
          params.version);
      extras.put(action);
    } catch (Exception ex) {
      AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 173),
          Base64DecryptUtils.decrypt(new byte[]{}, 105),
          ex);
    }
    return extras;
  }

  /**
   * Adds one fixed pair to the device info. A JSONException is left to createRequest's catch.
   */
  public final JSONObject buildDeviceJson()
      throws JSONException {
    JSONObject params = DeviceInfoJson.buildDeviceInfo(context);
    params.put(HexDecryptUtils.decrypt(new byte[]{}, 27),
        HexDecryptUtils.decrypt(new byte[]{}, 2));
    return params;
  }

  /**
   * Holds one fixed pair. A failing put is ignored, leaving the object empty.
   */
  public final JSONObject buildConfigJson() {
    JSONObject config = new JSONObject();
    try {
      config.put(Base64DecryptUtils.decrypt(new byte[]{}, 105),
          HexDecryptUtils.decrypt(new byte[]{}, 3));
    } catch (Exception ignore) {
    }
    return config;
  }
}
