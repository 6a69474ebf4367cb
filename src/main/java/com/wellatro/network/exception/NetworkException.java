package com.wellatro.network.exception;

import com.wellatro.network.intercepter.PersistentRequestData;

import java.io.IOException;
import java.net.URL;

import unnamed.ErrorCodes;

/**
 * A request that failed: errorCode 3 offline, 4 an answer other than 200 (responseCode), 7 timeout, 10 unknown host,
 * 8 any other failure.
 */
public class NetworkException extends IOException {
    /**
     * An IOException, so it can be thrown through OkHttp interceptors and callbacks that declare
     * only IOException.
     */
    public final int errorCode;
    /**
     * The HTTP status, for errorCode 4.
     */
    public final int responseCode;
    public final URL url;
    public final String host;
    public final String sessionId;
    public final String path;
    public final String method;
    public final long requestCount;
    public final long costTime;
    /**
     * The request to send again later, for a persistent request; else null.
     */
    public final PersistentRequestData persistentData;

    public NetworkException(int errorCode, int responseCode, Throwable cause, URL url, String host, String sessionId,
                            String path, String method, long requestCount, long costTime,
                            PersistentRequestData persistentData) {
        // For errorCode 7 the message reads "<the text for 7> (7) <url>".
        super(ErrorCodes.messages.get(errorCode) + " (" + errorCode + ") " + url, cause);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
        this.url = url;
        this.host = host;
        this.sessionId = sessionId;
        this.path = path;
        this.method = method;
        this.requestCount = requestCount;
        this.costTime = costTime;
        this.persistentData = persistentData;
    }
}
