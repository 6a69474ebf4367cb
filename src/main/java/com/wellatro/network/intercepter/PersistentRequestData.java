/*
 * Copies a request marked with a Persistent header into URL, method, headers, content type and
 * body bytes, so it can be rebuilt and sent again later. fromRequest makes the copy, or returns
 * null when there is nothing to keep, and toRequest turns it back into a fresh Request.
 */
package com.wellatro.network.intercepter;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * A copy of a persistent request (one with a "Persistent" header), to send again after it failed.
 */
public class PersistentRequestData {
    public final HttpUrl url;
    private final String method;
    private final Headers headers;
    private final MediaType contentType;
    private final byte[] body;

    private PersistentRequestData(Request request, MediaType contentType, byte[] body) {
        this.url = request.url();
        this.method = request.method();
        this.headers = request.headers();
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * A copy of the request if it is persistent, else null.
     */
    public static PersistentRequestData fromRequest(Request request) {
        // Any value of the header, even an empty one, marks the request as persistent; only its
        // absence returns null.
        if (request.header("Persistent") == null) {
            return null;
        }
        RequestBody body = request.body();
        if (body == null) {
            return new PersistentRequestData(request, null, null);
        }
        // Reads the whole body into bytes now, so the copy can be sent again even if the original
        // body could only be written once.
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            // A body that cannot be read gets the same null as a request that is not persistent.
            return null;
        }
        return new PersistentRequestData(request, body.contentType(), buffer.readByteArray());
    }

    public Request toRequest() {
        RequestBody requestBody = body == null ? null : RequestBody.create(contentType, body);
        // The copied headers still include Persistent, so the rebuilt request is itself persistent
        // if it fails again.
        return new Request.Builder().url(url).headers(headers).method(method, requestBody).build();
    }
}
