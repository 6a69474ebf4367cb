package com.wellatro.network.exception;

import com.wellatro.network.intercepter.PersistentRequestData;

import java.net.URL;

/**
 * A request that failed with an error other than an IOException; errorCode is 8.
 */
public class NetworkNonIOException extends RuntimeException {
    /**
     * Unchecked, so code that catches only IOException lets it through. Its message is the method
     * and url, e.g. "GET <url>".
     */
    public final int errorCode;

    public NetworkNonIOException(int errorCode, int responseCode, Throwable cause, URL url, String host,
                                 String sessionId, String path, String method, long requestCount, long costTime,
                                 PersistentRequestData persistentData) {
        super(method + " " + url, cause);
        this.errorCode = errorCode;
    }
}
