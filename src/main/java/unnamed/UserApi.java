package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain requests through the app's client.
 */
public class UserApi {

    /**
     * Posts the record's bytes to the log path, relative to the API base, in the background.
     */
    public static void postLog(String path, MessageNano record) {
        // The path is used twice: resolved against the API base for the URL, and as-is for the
        // ApiName header.
        post(path, new Request.Builder().url(NetworkRepository.getInstance().resolve(path))
                .header("ApiName", path)
                .post(RequestBody.create(MediaType.parse("application/x-protobuf"), MessageNano.toByteArray(record)))
                .build());
    }

    /**
     * Posts the body to the URL in the background; name goes in the "ApiName" header.
     */
    public static void postWithOptions(String name, String url, String body, String contentType) {
        post(name, new Request.Builder().url(NetworkRepository.getInstance().resolve(url))
                .header("ApiName", name).post(RequestBody.create(MediaType.parse(contentType), body)).build());
    }

    /**
     * Sends the post in the background; a failure is logged under the name, the answer dropped.
     */
    private static void post(String name, Request request) {
        // Nothing reports back to the caller; a success and a failure both end here.
        NetworkRepository.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LegacyLogger.info(name, "post failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is never read, but it must still be closed, or OkHttp keeps its
                // connection and body open.
                response.close();
            }
        });
    }

    /**
     * The answer of a JSON request, on the main thread: the json of a successful answer, or the status (0 when none
     * came) and the reason of a failure.
     */
    public interface JsonCallback {
        void onSuccess(int statusCode, JsonObject2 response);

        void onFailure(int statusCode, String msg);
    }

    /**
     * Asks for the videos to play after a video ("contents/recommend-video"): the video's id (docid) and that of the
     * video it was recommended from (src_docid), and whether it came from the hot list; tag marks the call.
     */
    public static void fetchRecommendVideos(String srcDocId, String docId, boolean fromHot, final JsonCallback callback,
                                            Object tag) {
        HttpUrl url = NetworkRepository.getInstance().resolve("contents/recommend-video").newBuilder()
                .addQueryParameter("docid", docId).addQueryParameter("src_docid", srcDocId)
                .addQueryParameter("fromhot", fromHot ? "1" : "0").build();
        // OkHttp calls back on its own threads; this handler moves every callback to the main
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).header("ApiName", "recommend-video").tag(tag).build();
        NetworkRepository.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // getMessage may be null; String.valueOf passes the text "null" instead of a null
                // message.
                main.post(() -> callback.onFailure(0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is kept so that a failure (a bad status or a body that does not
                // parse) reports the real code, not 0.
                final int code = response.code();
                try {
                    // The body is read before the success check, so a failed answer's text becomes
                    // the onFailure message.
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        // A body JsonObject2 cannot parse throws JSONException and ends in
                        // onFailure with this status.
                        final JsonObject2 json = new JsonObject2(body);
                        main.post(() -> callback.onSuccess(code, json));
                    } else {
                        main.post(() -> callback.onFailure(code, body));
                    }
                } catch (JSONException e) {
                    main.post(() -> callback.onFailure(code, e.getMessage()));
                } finally {
                    // Closed on every path, including a parse failure.
                    response.close();
                }
            }
        });
    }
}
