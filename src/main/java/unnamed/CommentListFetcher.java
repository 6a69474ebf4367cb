package unnamed;

import com.wellatro.network.exception.ApiException;
import com.wellatro.news.data.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A document's comments from the API: "comment/list" gives a page of the latest comments (the first page with the
 * hot ones), "comment/hot-list" a page of hot comments.
 */
public class CommentListFetcher {

    /**
     * The first page: hot and latest comments.
     */
    public Observable<CommentListResult> fetchComments(CommentListRequest request) {
        // No comment id is sent, so the page starts from the first comment.
        return fetch("comment/list", request, null);
    }

    /**
     * The page of latest comments after request.fromCommentId.
     */
    public Observable<CommentListResult> fetchReplies(CommentListRequest request) {
        return fetch("comment/list", request, request.fromCommentId);
    }

    /**
     * The page of hot comments after request.fromCommentId.
     */
    public Observable<CommentListResult> emptyComments(CommentListRequest request) {
        return fetch("comment/hot-list", request, request.fromCommentId);
    }

    private static Observable<CommentListResult> fetch(final String path, final CommentListRequest request,
                                                       final String fromCommentId) {
        return Observable.fromCallable(new Callable<CommentListResult>() {
            @Override
            public CommentListResult call() throws Exception {
                ApiUrlBuilder url = new ApiUrlBuilder(path).putString("docid", request.docId)
                        .putString("count", String.valueOf(request.count));
                // Without a comment id the API gives the first page.
                if (fromCommentId != null) {
                    url.putString("last_comment_id", fromCommentId);
                }
                // A nonzero code throws here, so an API error reaches the observer's onError, not
                // onNext.
                JsonObject2 json = get(url, "comment-list");
                // A missing array becomes an empty list, so both lists of a fetched result are
                // never null. hot is true only for the hot-list path.
                return CommentListResult.builder()
                        .setComments(comments(json.optJsonArray("comments")))
                        .setHotComments(comments(json.optJsonArray("hot_comments")))
                        .setTotal(json.optInt("total"))
                        .setHot("comment/hot-list".equals(path))
                        .setHasMore(json.optBoolean("has_more"))
                        .build();
            }
        });
    }

    /**
     * The JSON reply of the API path; a reply with a code other than 0 is an ApiException with its reason.
     */
    static JsonObject2 get(ApiUrlBuilder url, String apiName) throws Exception {
        // NetworkRepository resolves the path. The ApiName header names the call.
        Request request = new Request.Builder().url(NetworkRepository.getInstance().resolve(url.getUrl()))
                .header("ApiName", apiName).build();
        // try-with-resources closes the response, also when parsing fails or the code check
        // throws.
        try (Response response = NetworkRepository.getInstance().execute(request)) {
            JsonObject2 json = new JsonObject2(response.body().string());
            // A reply without a code field counts as success, since the default is 0.
            if (json.optInt("code", 0) != 0) {
                throw new ApiException(json.optInt("code", 0), json.optString("reason"));
            }
            return json;
        }
    }

    private static List<Comment> comments(JsonArray2 array) {
        List<Comment> comments = new ArrayList<>();
        // A null array gives an empty list. Every entry is parsed; none are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            comments.add(Comment.fromJSON(array.optJsonObject(i)));
        }
        return comments;
    }
}
