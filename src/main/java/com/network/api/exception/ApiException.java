package com.network.api.exception;

/**
 * An error the API answered (its business code) with its message.
 * The message is the cause's message, as the callers give it.
 */
public class ApiException extends ServerException {

    public ApiException(int code, Throwable cause) {
        super(code, cause);
    }
}
