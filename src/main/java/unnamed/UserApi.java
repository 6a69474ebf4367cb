package unnamed;

import com.google.protobuf.nano.MessageNano;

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
     * Posts the record's bytes to the log path, relative to the API base, in the background.
     */
    public static void postLog(String path, MessageNano record) {
        Request request = new Request.Builder().url(NetworkRepository.getInstance().resolve(path))
                .header("ApiName", path)
                .post(RequestBody.create(MediaType.parse("application/x-protobuf"), MessageNano.toByteArray(record)))
                .build();
        NetworkRepository.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LegacyLogger.info(path, "post failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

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
