/*
 * Maps a server code string to the first ErrorCode whose code matches it, ignoring case; an
 * unmatched or null code yields SUCCESS.
 */
package com.jd.healthy.nankai.doctor.app.api.Base;

public class ErrrorCodeHelper {
    public static ErrorCode convertCodeEnum(String code) {
        ErrorCode value = ErrorCode.SUCCESS;
        ErrorCode[] errorCodes = ErrorCode.values();
        for (ErrorCode errorCode : errorCodes) {
            if (errorCode.code.equalsIgnoreCase(code)) {
                value = errorCode;
                break;
            }
        }
        return value;
    }
}
