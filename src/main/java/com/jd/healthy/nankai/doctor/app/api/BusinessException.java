/*
 * Unchecked exception carrying a business code and message, thrown by BaseRepository when a
 * response fails its checks.
 */
package com.jd.healthy.nankai.doctor.app.api;

public class BusinessException extends RuntimeException {

    public static final String ERROR_RESPONSE = "response error";
    public static final String ERROR_GATEWAY_STATUS = "服务器有点问题~";
    public static final String ERROR_GATEWAY_DATA = "gateway data error";


    String mBusinessCode;
    String mBusinessMsg;

    public BusinessException(String code, String msg) {
        // getMessage always returns the fixed text BusinessException; the code and message are
        // read through getCode and toString.
        super("BusinessException");
        mBusinessCode = code;
        mBusinessMsg = msg;
    }

    public String getCode() {
        return mBusinessCode;
    }

    @Override
    public String toString() {
        return "业务逻辑错误：" + mBusinessCode + " " + mBusinessMsg;
    }

    /**
     * Constructors without a code argument set it to -1.
     */
    public BusinessException(String msg) {
        super("BusinessException");
        mBusinessCode = "-1";
        mBusinessMsg = msg;
    }


    public BusinessException(String msg, Throwable cause) {
        super("BusinessException", cause);
        mBusinessCode = "-1";
        mBusinessMsg = msg;
    }
}
