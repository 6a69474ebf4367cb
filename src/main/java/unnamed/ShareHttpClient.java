package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a third party's web API (such as WeChat's token and user info) over the app's OkHttp client; the callback
 * hears on the main thread.
 */
public class ShareHttpClient {
    public interface ResultCallback {
        void onSucceeded(String result);

        void onFailed();
    }

    /**
     * GETs the url: the body of a 2xx answer succeeds, anything else fails.
     */
    public void fetch(String url, final ResultCallback callback) {
        NetworkRepository.getInstance().getClient().newCall(new Request.Builder().url(url).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back on its own thread, so every outcome is moved to the
                        // main thread.
                        ThreadUtils.postToMain(callback::onFailed);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        String body = null;
                        try {
                            // A non-2xx answer becomes null and fails just like a network error.
                            // An empty 2xx body succeeds with an empty string.
                            body = response.isSuccessful() ? response.body().string() : null;
                        } catch (IOException e) {
                            LegacyLogger.info("ShareHttpClient", "read failed: " + e.getMessage());
                        } finally {
                            // Closed in finally so the connection is released even when reading
                            // the body throws.
                            response.close();
                        }
                        // Copied to an effectively final local so the lambda can use it.
                        final String result = body;
                        ThreadUtils.postToMain(() -> {
                            if (result == null) {
                                callback.onFailed();
                            } else {
                                callback.onSucceeded(result);
                            }
                        });
                    }
                });
    }
}
