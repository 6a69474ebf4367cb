package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Told of each request that the network repository sends.
 */
public interface NetworkEventHandler {
    void onResponse(Response response);

    /**
     * Also called for a request refused while offline, which was never sent.
     */
    void onFailure(Request request, IOException e);
}
