package unnamed;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.db.HipuDBUtil;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * The like of a comment, sent to the API ("comment/like"); once the API took it, the like is recorded in the app's
 * database. It answers the card and comment as a CommentPair, or an ApiException.
 */
public class CommentLikeExecutor extends LifecycleRequest {

    public CommentLikeExecutor(LifecycleOwner owner, Scheduler workScheduler, Scheduler resultScheduler) {
        super(owner, workScheduler, resultScheduler);
    }

    public void execute(final CardCommentDraft draft, Observer<Object> observer) {
        execute(Observable.fromCallable(new Callable<CommentPair>() {
            @Override
            public CommentPair call() throws Exception {
                // A failing call throws here, an ApiException for a nonzero code. The database
                // then never records a like the API refused.
                CommentListFetcher.get(new ApiUrlBuilder("comment/like").putString("docid", draft.card.id)
                        .putString("comment_id", draft.comment.id), "comment-like");
                // This runs on the work scheduler right after the API call, so the database write
                // stays off the result thread.
                HipuDBUtil.setCommentUp(draft.card.id, draft.comment.id);
                return new CommentPair(draft.card, draft.comment);
            }
        }), observer);
    }
}
