package com.wellatro.network.exception;

/**
 * An API request that the server answered with a failure: its code and the reason it gave.
 */
public class ApiException extends Exception {
    /**
     * The server's failure code; the reason becomes the exception's message.
     */
    public final int code;

    public ApiException(int code, String reason) {
        super(reason);
        this.code = code;
    }
}
