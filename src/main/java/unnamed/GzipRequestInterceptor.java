/*
 * OkHttp interceptor that gzips request bodies. The body is wrapped to compress while writing,
 * then fully written into a memory buffer so that its compressed length is known for
 * Content-Length. Requests with no body, or with a non-empty DisableGzip header, pass through
 * unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements GzipInterceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request gzippedRequest = originalRequest
                .newBuilder()
                .build();
        // Bodiless requests and any non-empty DisableGzip value skip compression; the DisableGzip
        // header itself stays on the request.
        if (gzippedRequest.body() == null || !TextUtils.isEmpty(originalRequest.header("DisableGzip"))) {
            return chain.proceed(gzippedRequest);
        }
        RequestBody gzippedBody = gzipBody(gzippedRequest.body());
        // Buffering runs the gzip write now, so the compressed size is known; the whole compressed
        // body is held in memory.
        RequestBody bufferedRequestBody = bufferBody(gzippedBody);
        // The rebuilt request is always sent as a POST, whatever the original method, and it
        // carries the real compressed length.
        Request bufferedRequest = gzippedRequest.newBuilder()
                .post(bufferedRequestBody)
                .header("Content-Encoding", "gzip")
                .header("Content-Length", String.valueOf(bufferedRequestBody.contentLength()))
                .build();
        return chain.proceed(bufferedRequest);
    }

    private RequestBody bufferBody(final RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the buffered bytes without consuming them, so the body can be
                // written more than once.
                sink.write(buffer.snapshot());
            }
        };
    }

    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1L; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Closing the gzip sink flushes the compressed data and writes the gzip trailer,
                // so it must follow body.writeTo.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
