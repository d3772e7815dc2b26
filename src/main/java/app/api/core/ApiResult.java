package app.api.core;

import com.miui.zeus.mimo.sdk.server.http.Error;

/**
 * API请求结果容器类
 * 
 * 用于封装API请求的结果，包括数据和可能的错误码
 * 
 * @param <T> 结果数据类型
 */
public class ApiResult<T> {
    public final T data;
    public final Error error;
    
    /**
     * 创建仅包含错误的结果
     * 
     * @param error 错误码
     */
    public ApiResult(Error error) {
        this.data = null;
        this.error = error;
    }
    
    /**
     * 创建仅包含数据的成功结果
     * 
     * @param data 请求结果数据
     */
    public ApiResult(T data) {
        this.data = data;
        this.error = null;
    }
    
    /**
     * 创建既包含数据又包含特定错误的结果
     * 
     * @param data 请求结果数据
     * @param error 错误码
     */
    public ApiResult(T data, Error error) {
        this.data = data;
        this.error = error;
    }
    
    /**
     * 静态工厂方法：创建成功结果
     * 
     * @param data 请求结果数据
     * @param <T> 结果数据类型
     * @return 成功结果对象
     */
    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(data);
    }
    
    /**
     * 静态工厂方法：创建指定错误的结果
     * 
     * @param data 请求结果数据
     * @param error 错误码
     * @param <T> 结果数据类型
     * @return 带有指定错误的结果对象
     */
    public static <T> ApiResult<T> withError(T data, Error error) { 
        return new ApiResult<>(data, error);
    }
    
    /**
     * 静态工厂方法：创建失败结果
     * 
     * @param error 错误码
     * @param <T> 结果数据类型
     * @return 失败结果对象
     */
    public static <T> ApiResult<T> failure(Error error) { 
        return new ApiResult<>(error);
    }
    
    /**
     * 获取请求结果数据
     * 
     * @return 请求结果数据，可能为null
     */
    public T getData() { return data; }
    
    /**
     * 判断结果是否成功
     * 
     * 成功的条件：
     * 1. 结果数据不为null
     * 2. 没有错误
     * 
     * @return 如果请求成功返回true，否则返回false
     */
    public boolean isOk() {
        return data != null && (error == null);
    }
    
    /**
     * 获取请求过程中可能发生的错误
     * 
     * @return 错误码，无错误时为null
     */
    public Error getError() { return error; }
}
