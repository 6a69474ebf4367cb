package unnamed;

import com.wellatro.news.data.card.Card;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The like of a card, sent to the API ("interact/thumb-up"): "up" is 1 for a like and 0 for taking it back.
 */
public class ThumbUpRequests {
    public static Observable<ThumbUpResponse> create(final Card card, final int position, final String source) {
        final boolean up = card.isUp;
        return Observable.fromCallable(new Callable<ThumbUpResponse>() {
            @Override
            public ThumbUpResponse call() throws Exception {
                ApiUrlBuilder url = new ApiUrlBuilder("interact/thumb-up").putString("docid", card.id)
                        .putString("up", up ? "1" : "0").putString("position", String.valueOf(position))
                        .putString("source", source);
                Request request = new Request.Builder().url(NetworkRepository.getInstance().resolve(url.getUrl()))
                        .header("ApiName", "thumb-up").build();
                try (Response response = NetworkRepository.getInstance().execute(request)) {
                    JsonObject2 json = new JsonObject2(response.body().string());
                    if (json.optInt("code", 0) != 0) {
                        throw new IOException("thumb-up failed: " + json.optInt("code", 0));
                    }
                    return new ThumbUpResponse(json.optInt("code", 0), json.optInt("up"));
                }
            }
        });
    }
}
