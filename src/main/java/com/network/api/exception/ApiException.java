package com.network.api.exception;

/**
 * An error the API answered (its business code) with its message.
 * The message is the cause's message, as the callers give it.
 */
public class ApiException extends RuntimeException {
    /** The error code the reply carried. */
    public final int code;

    public ApiException(int code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }
}
