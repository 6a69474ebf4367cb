package unnamed;

import com.wellatro.news.data.card.Card;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The like of a card, sent to the API ("interact/thumb-up"): "up" is 1 for a like and 0 for taking it back.
 */
public class ThumbUpRequests {
    public static Observable<ThumbUpResponse> create(final Card card, final int position, final String source) {
        // Read now rather than on subscription, so the request sends the like state the card had
        // at creation.
        final boolean up = card.isUp;
        // Nothing is sent until subscription, and each subscription sends the request again.
        return Observable.fromCallable(new Callable<ThumbUpResponse>() {
            @Override
            public ThumbUpResponse call() throws Exception {
                ApiUrlBuilder url = new ApiUrlBuilder("interact/thumb-up").putString("docid", card.id)
                        .putString("up", up ? "1" : "0").putString("position", String.valueOf(position))
                        .putString("source", source);
                JsonObject2 json = CommentListFetcher.get(url, "thumb-up");
                return new ThumbUpResponse(json.optInt("code", 0), json.optInt("up"));
            }
        });
    }
}
