/*
 * Parses a JSON response body into a content response. The base constructor reads the common
 * status fields and then calls parseFields, which keeps the root object and pulls out an array and
 * an object by key. getItems hands out the array only when the status code marks success and the
 * array is non-empty.
 */
package app.api.content;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.AppLog;
import app.api.core.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentResponse extends ApiResponse {
	
	/** 解析后的JSON对象 */
	public JSONObject rootJson;
	/** 数据 */
	public JSONArray items;
	public JSONObject dataObject;

	public static ContentResponse parse(String json) throws JSONException {
		return new ContentResponse(json);
	}	
	
	/**
	 * 获取data字段
	 * @return data字段值
	 */
	public JSONObject getDataObject() {
		return dataObject;
	}

	/**
	 * 使用JSON字符串初始化
	 * 
	 * @param json JSON字符串
	 * @throws JSONException JSON解析异常
	 */
	public ContentResponse(String json) throws JSONException {
		// parseFields runs inside this super call, before this subclass's body. The fields here
		// have no initializers, so the values it sets are kept after the call returns.
		super(json);
	}

	@Override
	public void parseFields(JSONObject json) {
		
		try { 
			// 保存JSONObject引用
			rootJson = json;
			
			json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 79));

			// 获取数据
			items = rootJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 158));

			// optJSONArray and optJSONObject return null instead of throwing when a key is missing
			// or holds another type, so items and dataObject may be null.
			dataObject = rootJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 220));
			
			rootJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 167));
			
		} catch (Exception e) {
			AppLog.logErrorWithStack(
				HexDecryptUtils.decrypt(new byte[]{}, 149),
				Base64DecryptUtils.decrypt(new byte[]{}, 0), e);
		}
	}
	
	/**
	 * 获取数据数组
	 * 
	 * @return 响应成功且有内容时返回数据数组，否则返回null
	 */
	public JSONArray getItems() {
		return (isSuccess() && hasContent()) ? items : null;
	}
	
	@Override
	public boolean hasContent() {
		// A present but empty array counts as no content, which makes BaseApiRequest.parseResponse
		// report NO_CONTENT.
		return items != null && items.length() > 0;
	}
}
