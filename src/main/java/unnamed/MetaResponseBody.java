/*
 * Wraps a ResponseBody, passing content type, length and source straight through, and carries
 * public request facts (URL, session, tag, server name, elapsed time) that callers set after
 * construction.
 */
package unnamed;

import java.net.URL;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A response body with the facts of its request, for the request metrics.
 */
public class MetaResponseBody extends ResponseBody {
    private final ResponseBody body;
    public URL url;
    public String sessionId;
    public String requestTag;
    public String serverName;
    public long elapsedTime;

    public MetaResponseBody(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Reads come from the wrapped body's source, so consuming this body consumes that one.
        return body.source();
    }
}
