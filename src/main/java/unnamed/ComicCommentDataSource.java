/*
 * Keeps two running lists of comments, top (hot) comments and latest comments, and grows them page
 * by page from a CommentListFetcher. loadFresh resets both lists and refills them from the first
 * fetch. loadNext and loadPrevious page forward from the last held latest or top comment, and
 * loadFirstPage re-emits whatever the lists hold now. All list changes happen in doOnNext steps,
 * so they run only when the returned Observable is subscribed and an item arrives. fetchRemote,
 * fetchCache and fetchData map the DataSource2 calls onto these methods, casting each request to
 * CommentListRequest.
 */
package unnamed;

import com.wellatro.news.data.Comment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ComicCommentDataSource implements DataSource2 {

    List<Comment> topComments;
    List<Comment> latestComments;

    @Override
    public Observable fetchRemote(DataRequest request) {
        return loadFirstPage((CommentListRequest) request);
    }

    @Override
    public Observable fetchCache(DataRequest request) {
        return loadEmpty((CommentListRequest) request);
    }

    @Override
    public Observable fetchData(DataRequest request) {
        return loadFresh((CommentListRequest) request);
    }

    /**
     * pageSize holds the total reported by the last fresh load and stays 0 until one arrives.
     */
    private CommentListFetcher repository;
    private int pageSize;

    public ComicCommentDataSource(CommentListFetcher repository) {
        this.repository = repository;
        topComments = new ArrayList<>();
        latestComments = new ArrayList<>();
    }

    public Observable<CommentListResult> loadFresh(CommentListRequest request) {
        return repository.fetchComments(request)
                .doOnNext(new Consumer<CommentListResult>() {
                    @Override
                    public void accept(CommentListResult commentListResult) throws Exception {
                        // Clearing must come before DuplicateCommentRemover, which then finds
                        // topComments empty and strips only comments that also appear in this
                        // result's hot list. For example, hot [A, B] and comments [B, C] leave
                        // topComments [A, B] and latestComments [C].
                        topComments.clear();
                        latestComments.clear();
                        pageSize = commentListResult.total;
                    }
                })
                .doOnNext(new DuplicateCommentRemover(topComments))
                .doOnNext(new Consumer<CommentListResult>() {
                    @Override
                    public void accept(CommentListResult commentListResult) throws Exception {
                        if (commentListResult.hotComments != null && !commentListResult.hotComments.isEmpty())
                            topComments.addAll(commentListResult.hotComments);
                        if (commentListResult.comments != null && !commentListResult.comments.isEmpty())
                            latestComments.addAll(commentListResult.comments);
                    }
                });
    }

    public Observable<CommentListResult> loadEmpty(CommentListRequest request) {
        return Observable.empty();
    }

    public Observable<CommentListResult> loadNext(CommentListRequest request) {
        // The cursor is the id of the last held latest comment, or null when none is held yet.
        request.fromCommentId = latestComments.size() == 0 ? null : latestComments.get(latestComments.size() - 1).id;
        return repository.fetchReplies(request)
                .doOnNext(new DuplicateCommentRemover(topComments))
                .doOnNext(new Consumer<CommentListResult>() {
                    @Override
                    public void accept(CommentListResult commentListResult) throws Exception {
                        // Continuing the example, a page of [A, C, D] loses A as a top comment and
                        // C as already held, so latestComments becomes [C, D]; matching uses
                        // Comment's equals.
                        if (commentListResult.comments != null && !commentListResult.comments.isEmpty())
                            commentListResult.comments.removeAll(latestComments);
                        if (commentListResult.comments != null && !commentListResult.comments.isEmpty())
                            latestComments.addAll(commentListResult.comments);
                    }
                });
    }

    public Observable<CommentListResult> loadPrevious(CommentListRequest request) {
        // Pages the hot list the same way, using the last top comment's id as the cursor and
        // dropping hot comments that are already held.
        request.fromCommentId = topComments.size() == 0 ? null : topComments.get(topComments.size() - 1).id;
        return repository.emptyComments(request).doOnNext(new Consumer<CommentListResult>() {
            @Override
            public void accept(CommentListResult commentListResult) throws Exception {
                if (commentListResult.hotComments != null && !commentListResult.hotComments.isEmpty())
                    commentListResult.hotComments.removeAll(topComments);
                if (commentListResult.hotComments != null && !commentListResult.hotComments.isEmpty())
                    topComments.addAll(commentListResult.hotComments);
            }
        });
    }

    /**
     * Reports the current lists with the last fresh total, always marked hot and with hasMore
     * true; before any fresh load, both lists are empty and the total is 0.
     */
    public Observable<CommentListResult> loadFirstPage(CommentListRequest request) {
        return Observable.just(CommentListResult.builder()
                .setHotComments(topComments)
                .setComments(latestComments)
                .setTotal(pageSize)
                .setHot(true)
                .setHasMore(true)
                .build());
    }

    /**
     * Removes, in place, any result comment that also appears in the result's hot list or in the
     * shared topComments list; it holds the live list, so it sees later additions.
     */
    static class DuplicateCommentRemover implements Consumer<CommentListResult> {
        List<Comment> topComments;

        public DuplicateCommentRemover(List<Comment> topComments) {
            this.topComments = topComments;
        }

        @Override
        public void accept(CommentListResult commentListResult) throws Exception {
            if (commentListResult.comments != null && !commentListResult.comments.isEmpty()) {
                if (commentListResult.hotComments != null && !commentListResult.hotComments.isEmpty())
                    commentListResult.comments.removeAll(commentListResult.hotComments);
                if (topComments != null && !topComments.isEmpty())
                    commentListResult.comments.removeAll(topComments);
            }
        }
    }
}
