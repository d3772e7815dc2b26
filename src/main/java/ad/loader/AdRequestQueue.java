/*
 * Runs ad content requests with at most ten in flight on a shared executor, and turns each server
 * reply into a list of ad info objects or an error for the payload's endpoint. enqueue starts a
 * request at once when a slot is free and otherwise parks it. When a request ends, its executor
 * task calls onRequestFinished, which frees the slot and starts the oldest waiting payload. Both
 * queue methods synchronize on this instance. parseAdList builds ad objects from the reply's JSON
 * items and adds refresh settings through applyRefreshConfig.
 */
package ad.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.api.content.ApiPayload;
import app.api.content.ContentResponse;
import app.api.core.ApiResult;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.ThreadUtils;
import app.error.AdErrorInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestQueue {

    /**
     * First-in first-out list of payloads waiting for a free slot. Only enqueue adds to it, when
     * ten are active, and onRequestFinished takes from its head.
     */
    public final Deque<ApiPayload> pendingRequests = new ArrayDeque<>();

    /**
     * Payloads currently handed to the executor. Through enqueue and onRequestFinished its size
     * never goes above 10.
     */
    public final Deque<ApiPayload> activeRequests = new ArrayDeque<>();

    // At most 10 requests run at once; the rest wait until an active one finishes.
    public synchronized void enqueue(ApiPayload payload) {
        if (activeRequests.size() < 10) {
            activeRequests.add(payload);
            executeRequest(payload);
            return;
        }
        pendingRequests.add(payload);
    }

    /**
     * Each finish frees a slot and fills it straight away, so the active count stays the same
     * while work waits. For example, with 10 active and 3 pending, one finish leaves 10 active and
     * 2 pending.
     */
    public final synchronized void onRequestFinished(ApiPayload payload) {
        activeRequests.remove(payload);

        if (pendingRequests.size() > 0) {
            ApiPayload nextPayload = pendingRequests.poll();
            activeRequests.add(nextPayload);
            executeRequest(nextPayload);
        }
    }

    /**
     * Not synchronized, because it only posts a task and returns. This keeps the lock short when
     * enqueue or onRequestFinished call it.
     */
    public final void executeRequest(final ApiPayload payload) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult<ContentResponse> contentResponse = AdRequestFactory.create()
                            .load(AppContext.getContext(), payload);
                    // A reply counts as success only if it is non-null, reports ok and its data
                    // has content. Anything else goes to the error branch.
                    if (contentResponse != null && contentResponse.isOk()
                            && contentResponse.getData().hasContent()) {
                        List<BaseAdInfo> adInfoList = parseAdList(contentResponse.getData());
                        payload.endpoint.onAdsLoaded(adInfoList);
                    } else {
                        AdErrorInfo errorInfo = new AdErrorInfo();
                        String logTag;
                        String logMessage;
                        if (contentResponse != null) {
                            // A nonzero sub code in the data wins over the transport error. Null
                            // data or a zero sub code falls through to getError().value().
                            if (contentResponse.getData() != null && contentResponse.getData().getSubCode() != 0) {
                                int subCode = contentResponse.getData().getSubCode();
                                String errorMsg = contentResponse.getData().getMessage();
                                // Sub code 300255 is reported as error code 2002 with a generated message.
                                if (subCode == 300255) {
                                    errorInfo.setErrorCode(2002);
                                    errorMsg = formatLabel(payload.action, payload.sign);
                                } else {
                                    errorInfo.setErrorCode(subCode);
                                }
                                errorInfo.setErrorMessage(errorMsg);
                                logTag = HexDecryptUtils.decrypt(new byte[]{}, 69);
                                logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 252) + subCode;
                            } else {
                                errorInfo.setErrorCode(contentResponse.getError().value());
                                logTag = Base64DecryptUtils.decrypt(new byte[]{}, 175);
                                logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 91) + errorInfo.getErrorCode();
                            }
                        } else {
                            // With no reply at all, errorInfo keeps its default code, and that
                            // default is what gets logged.
                            logTag = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                            logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 123) + errorInfo.getErrorCode();
                        }
                        AppLog.logError(logTag, logMessage);
                        payload.endpoint.onAdsError(errorInfo);
                    }
                } catch (Exception e) {
                    AdErrorInfo errorInfo = new AdErrorInfo();
                    errorInfo.setErrorMessage(HexDecryptUtils.decrypt(new byte[]{}, 171));
                    payload.endpoint.onAdsError(errorInfo);
                    AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 26),
                            HexDecryptUtils.decrypt(new byte[]{}, 141), e);
                } finally {
                    // Runs on every path. Without it, a failed request would hold one of the ten
                    // slots for good, and pending work would stall once all ten were held.
                    onRequestFinished(payload);
                }
            }
        });
    }

    /**
     * Takes payload.action and payload.sign. A requestId equal to "0" or "1" gives text around
     * posId. Any other value, including null, gives one fixed text.
     */
    public final String formatLabel(String posId, String requestId) {
        if (TextUtils.equals(requestId, String.valueOf(0))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 47) + posId + Base64DecryptUtils.decrypt(new byte[]{}, 70);
        } else if (TextUtils.equals(requestId, String.valueOf(1))) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 2) + posId + HexDecryptUtils.decrypt(new byte[]{}, 218);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 159);
    }

    /**
     * Returns early if either argument is null. optLong and optInt give 0 when the key is missing.
     * The same data object is applied to every ad in a reply.
     */
    public final void applyRefreshConfig(JSONObject dataObject, BaseAdInfo response) {
        if (dataObject == null || response == null) {
            return;
        }
        try {
            long refreshInterval = dataObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 153));
            int circulationMaxTime = dataObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 24));
            response.setRefreshInterval(refreshInterval);
            response.setCirculationMaxTime(circulationMaxTime);
        } catch (Exception e) {
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 213),
                    Base64DecryptUtils.decrypt(new byte[]{}, 212), e);
        }
    }

    /**
     * Never returns null: a null reply or one without content gives an empty list. A JSONException
     * on one item skips only that item, so 3 items with one non-object yield 2 ads. Gson parse
     * errors are not caught here; they reach the catch in executeRequest.
     */
    public final List<BaseAdInfo> parseAdList(ContentResponse contentResponse) {
        List<BaseAdInfo> results = new ArrayList<BaseAdInfo>();
        if (contentResponse != null && contentResponse.hasContent()) {
            JSONArray contents = contentResponse.getItems();
            JSONObject dataObject = contentResponse.getDataObject();
            for (int i = 0; i < contents.length(); i++) {
                try {
                    JSONObject item = contents.getJSONObject(i);
                    BaseAdInfo response = GsonHolder.b().fromJson(item.toString(), BaseAdInfo.class);
                    applyRefreshConfig(dataObject, response);
                    results.add(response);
                } catch (JSONException e) {
                    AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 157),
                            Base64DecryptUtils.decrypt(new byte[]{}, 157), e);
                }
            }
        }
        return results;
    }
}
