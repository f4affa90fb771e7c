package com.jd.healthy.nankai.doctor.app.api;

/**
 * Codes the screens compare with DefaultErrorHandlerSubscriber's getHttpExceptionCode (the HTTP
 * status of a failed call) and getLogicalCode (the business code of the last failed call).
 */
public final class HttpCode {

    /** HTTP status of a call refused because the sign-in is not (or no longer) valid. */
    public static final int HTTP_CODE_USER_LOGIN_FAILED = 401;

    /** Business code "0011": the doctor must pass the quick inquiry check first. */
    public static final int HTTP_CODE_QUICK_INQUIRY_CHECK = 11;

    private HttpCode() {
    }
}
