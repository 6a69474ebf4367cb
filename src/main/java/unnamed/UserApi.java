package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain requests through the app's client.
 */
public class UserApi {

    /**
     * Posts the body to the URL in the background; name goes in the "ApiName" header.
     */
    public static void postWithOptions(String name, String url, String body, String contentType) {
        Request request = new Request.Builder().url(NetworkRepository.getInstance().resolve(url))
                .header("ApiName", name).post(RequestBody.create(MediaType.parse(contentType), body)).build();
        NetworkRepository.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LegacyLogger.info(name, "post failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
