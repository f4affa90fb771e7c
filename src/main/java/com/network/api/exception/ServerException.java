package com.network.api.exception;

/**
 * A failed server reply (its status or error code) with its message.
 * The message is the cause's message, as the callers give it.
 */
public class ServerException extends RuntimeException {
    /** The error code the reply carried. */
    public final int code;

    public ServerException(int code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }
}
