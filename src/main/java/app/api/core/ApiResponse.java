package app.api.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API响应基类 - 定义所有API响应的共同结构和行为
 *
 */
public abstract class ApiResponse {
    /** 响应代码 */
    public int code = -1;

    /** 子状态码 */
    public int subCode = 0;
    
    /** 响应消息 */
    public String message;

    /**
     * 使用JSON字符串初始化
     *
     * @param responseData JSON字符串
     * @throws JSONException JSON解析异常
     */
    public ApiResponse(String responseData) throws JSONException {
        JSONObject json = new JSONObject(responseData);
        code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 140), -1);
        message = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 156), "");
        subCode = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0), 0);
        parseFields(json);
    }
    
    /**
     * 解析JSON中的字段
     * <p>
     * 由子类实现，解析特定于API的字段
     * 
     * @param json JSON对象
     */
    public abstract void parseFields(JSONObject json);
    
    /**
     * 获取响应消息
     * 
     * @return 消息文本
     */
    public final String getMessage() { return message; }
    
    /**
     * 获取子状态码
     * 
     * @return 子状态码
     */
    public final int getSubCode() { return subCode; }
    
    /**
     * 检查响应是否成功
     * 
     * @return 成功返回true，否则返回false
     */
    public final boolean isSuccess() { return code == 0; }
    
    /**
     * 检查响应是否包含有效内容
     * <p>
     * 由子类实现，判断响应是否包含所需的实质内容
     * 
     * @return 包含有效内容返回true，否则返回false
     */
    public abstract boolean hasContent();
}
