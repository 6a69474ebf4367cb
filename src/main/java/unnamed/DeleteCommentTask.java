package unnamed;

import android.arch.lifecycle.LifecycleOwner;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * Deletes one of the user's comments (by comment id) or replies (by reply id) through the API ("comment/delete"),
 * for as long as the screen it is attached to lives. It answers a CommentPair, or an ApiException.
 */
public class DeleteCommentTask {
    private final Scheduler workScheduler;
    private final Scheduler resultScheduler;
    /**
     * Set by attach, which must come before execute; otherwise the request is built with a null
     * owner.
     */
    private LifecycleOwner owner;

    public DeleteCommentTask(Scheduler workScheduler, Scheduler resultScheduler) {
        this.workScheduler = workScheduler;
        this.resultScheduler = resultScheduler;
    }

    public void attach(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void execute(final CardCommentDraft draft, Observer<Object> observer) {
        new LifecycleRequest(owner, workScheduler, resultScheduler).execute(Observable.fromCallable(
                new Callable<CommentPair>() {
                    @Override
                    public CommentPair call() throws Exception {
                        ApiUrlBuilder url = new ApiUrlBuilder("comment/delete").putString("docid", draft.cardId);
                        // A comment id wins: the reply id is sent only when the draft has no
                        // comment id.
                        if (draft.commentId != null) {
                            url.putString("comment_id", draft.commentId);
                        } else {
                            url.putString("reply_id", draft.replyId);
                        }
                        // The reply is not read. A failed call throws out of call(), so the
                        // observer gets an error instead of the pair.
                        CommentListFetcher.get(url, "comment-delete");
                        // The answer is the draft's own card and comment, not anything taken from
                        // the server's reply.
                        return new CommentPair(draft.card, draft.comment);
                    }
                }), observer);
    }
}
