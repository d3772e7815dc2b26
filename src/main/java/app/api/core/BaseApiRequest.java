/*
 * Runs one signed HTTP call and turns its body into a typed response. executeWith stores the key
 * and secret, asks the subclass for a request, and attaches a random agent value, the key and a
 * signature. It then sends the request through the given executor and passes the response to
 * parseResponse. parseResponse maps each failing stage to its own Error, and any exception along
 * the way is logged and becomes EXCEPTION. appKey and appSecret are overwritten on every call, so
 * concurrent calls on one instance share them.
 */
package app.api.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.UuidUtils;
import app.io.StreamUtils;
import app.net.query.SignatureUtils;

import org.json.JSONObject;

/**
 * API 请求基类 - 提供通用的请求处理流程
 *
 * @param <T> 响应数据类型
 */
public abstract class BaseApiRequest<T extends ApiResponse> {
    // 基础配置;
    public final String baseUrl;
    /**
     * Null until the first call; executeWith sets it before signing.
     */
    public String appKey;
    public String appSecret;

    /**
     * 构造函数
     * @param baseUrl API基础URL
     */
    public BaseApiRequest(String baseUrl) { 
        // A null or empty base URL is rejected at construction, so subclasses can rely on it being
        // non-empty.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 56));
        }
        
        this.baseUrl = baseUrl;
        System.currentTimeMillis();
    }
    
    /**
     * 执行请求并返回解析后的数据 - 模板方法
     *
     * @return 解析后的结果对象，失败时返回带错误码的结果
     */
    public final ApiResult<T> execute(Context context, String appKey, String appSecret) {
        return execute(context, appKey, appSecret, null);
    }

    /**
     * 执行请求并返回解析后的数据 - 模板方法
     *
     * @param payloadJson 当前未使用
     * @return 解析后的结果对象，失败时返回带错误码的结果
     */
    public final ApiResult<T> execute(Context context, String appKey, String appSecret, JSONObject payloadJson) {
        return executeWith(new HttpClient(), context, appKey, appSecret);
    }

    /**
     * 执行请求并返回解析后的数据 - 模板方法（可注入 HttpExecutor）
     *
     * @param http 注入的 HttpExecutor 实例
     * @return 解析后的结果对象，失败时返回带错误码的结果
     */
    public final ApiResult<T> executeWith(HttpExecutor http, Context context, String appKey, String appSecret) {
        try { 
            // The key and secret must be stored before signRequest runs, because signing reads
            // them from these fields and not from the arguments.
            this.appKey = appKey; 
            this.appSecret = appSecret;

            // 创建HTTP请求;
            HttpRequest httpRequest = createRequest();
            
            // 添加公共请求参数;
            httpRequest = addUserAgent(httpRequest);
            
            // 签名
            signRequest(httpRequest);

            // 记录请求信息;
            AppLog.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 133) + httpRequest.toString());
            // Taken after building, signing and logging, so the start time passed to onResponse
            // brackets only the http.execute call.
            long requestStartTime = System.currentTimeMillis();
            
            // 执行HTTP请求;
            HttpResponse httpResponse = http.execute(httpRequest);
            // Hook for subclasses, empty by default. It runs before the body is read, so it sees
            // the response before parseResponse reads its stream.
            onResponse(httpResponse, requestStartTime);
            
            // 解析响应;
            return parseResponse(httpResponse);
            
        } catch (Exception e) {
            AppLog.logErrorWithStack(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 144), e);
            // Any exception from building, signing, sending or parsing ends here, so callers get a
            // failure result rather than an exception.
            return ApiResult.failure(Error.EXCEPTION);
        }
    }

    public void onResponse(HttpResponse resp, long startMs) {}
    
    /**
     * 为请求添加 appKey 与签名参数
     * 
     * @param req HTTP请求对象
     */
    public final void signRequest(HttpRequest req) {
        // A null request or a missing key or secret only logs a warning and leaves the request
        // unsigned; execution still continues.
        if (req == null) { 
            AppLog.logWarn(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 99));
            return; 
        }
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) { 
            AppLog.logWarn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 33));
            return; 
        }
        // The key is added first. The signature is then computed from three values read from the
        // request plus the secret.
        req.b(HexDecryptUtils.decrypt(new byte[]{}, 210), appKey);
        // 根据请求内容与 appSecret 计算签名
        String signValue = SignatureUtils.sign(req.c(), req.e(), req.f(), appSecret);
        req.b(HexDecryptUtils.decrypt(new byte[]{}, 8), signValue);
    }

    /**
     * 创建HTTP请求对象
     * <p>
     * 由子类实现，根据具体API构造请求
     * 
     * @return HTTP请求对象
     */
    public abstract HttpRequest createRequest();
    
    /**
     * 解析API响应数据
     * <p>
     * 由子类实现，将原始响应数据转换为结构化对象
     * 
     * @param responseData HTTP响应数据
     * @return 解析后的数据对象
     */
    public abstract T parseData(String responseData);

    /**
     * Checks run in a fixed order, and the first one that fails decides the Error. For SERVER and
     * NO_CONTENT the parsed response is still returned as data, so callers can read its message
     * and codes even though isOk is false.
     */
    public final ApiResult<T> parseResponse(HttpResponse httpResponse) {
        // 检查响应数据;
        String responseBody = readResponseBody(httpResponse);
        if (TextUtils.isEmpty(responseBody)) {
            AppLog.logWarn(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            return ApiResult.failure(Error.NULL_RESPONSE);
        }
        
        // 解析JSON数据;
        T parsedData = parseData(responseBody);
        // A subclass signals unparseable data by returning null.
        if (parsedData == null) {
            AppLog.logWarn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 193));
            return ApiResult.failure(Error.INVALID_RESPONSE);
        }
        
        // 检查业务逻辑是否成功;
        if (!parsedData.isSuccess()) {
            AppLog.logWarn(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 59) + parsedData.getMessage());
            return ApiResult.withError(parsedData, Error.SERVER);
        }
        
        // 检查是否包含有效内容;
        if (!parsedData.hasContent()) {
            AppLog.logWarn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 146));
            return ApiResult.withError(parsedData, Error.NO_CONTENT);
        }
        
        // Example: code 0 with a non-empty items array reaches here. Code 0 with an empty array
        // stops at NO_CONTENT, and a missing code field (default -1) stops at SERVER.
        return ApiResult.success(parsedData);
    }

    /**
     * 读取HTTP响应体 - 带日志输出
     *
     * @param httpResponse HTTP响应
     * @return 响应字符串，失败时返回null
     */
    public final String readResponseBody(HttpResponse httpResponse) {
        if (httpResponse == null || httpResponse.getStream() == null) {
            return null;
        }

        byte[] bytes = StreamUtils.readBytes(httpResponse.getStream());
        if (bytes == null) {
            return null;
        }

        // Decodes with the platform default charset.
        String response = new String(bytes);

        String tag = getTag();
        String resp_str = HexDecryptUtils.decrypt(new byte[]{}, 129);
        // The whole body is logged at debug level, however large.
        AppLog.logDebug(tag, String.format(resp_str, response));

        return response;
    }

    /**
     * 生成UserAgent
     * 
     * @return UserAgent字符串
     */
    public final String getUserAgent() {
        // A fresh random UUID on each call, so the agent value differs for every request.
        return UuidUtils.randomUuid();
    }

    /**
     * 为请求添加UserAgent参数
     *
     * @param request HTTP请求对象
     * @return 添加了UserAgent的请求对象，请求为null时返回null
     */
    public final HttpRequest addUserAgent(HttpRequest request) {
        // A null request passes through as null. signRequest then returns early, and the later
        // toString in executeWith throws, which the catch turns into EXCEPTION.
        if (request == null) return null;
        
        String userAgent = getUserAgent();
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 237), userAgent);
        
        return request;
    }

    /**
     * 获取日志标签
     * 
     * @return 日志标签
     */
    public final String getTag() {
        // The subclass prefix followed by two fixed pieces, so each request type logs under its
        // own tag.
        return getTagPrefix() + Base64DecryptUtils.decrypt(new byte[]{}, 154)
                + HexDecryptUtils.decrypt(new byte[]{}, 23);
    }
    
    /**
     * 获取日志标签前缀
     * <p>
     * 由子类实现，提供特定于API的日志标签
     *
     * @return 日志标签前缀
     */
    public abstract String getTagPrefix();
}
