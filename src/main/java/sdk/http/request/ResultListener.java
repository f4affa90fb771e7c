/*
 * Callback pair for request outcomes, where each call receives the request id; the negative
 * constants below are error codes meant for onError.
 */
package sdk.http.request;

/**
 * 结果返回处理
 */
public interface ResultListener<T> {
    public static final int ERROR_CONNECT = -2;

    public static final int ERROR_TIMEOUT = -3;
    
    public static final int ERROR_IO = -4;
    
    public static final int ERROR_PARSE = -5;

    /**
     * 失败回调，errorCode 为错误编号，message为错误信息
     */
    void onError(int requestId ,int errorCode, String message);

    /**
     * 成功回调，t结果对象
     */
    void onSuccess(int requestId ,T t);
}
