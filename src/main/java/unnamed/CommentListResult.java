package unnamed;

import com.wellatro.news.data.Comment;

import java.util.List;

/**
 * A page of comments: the latest comments and the hot ones, the document's count of comments, whether the page is
 * of hot comments and whether more follow.
 */
public class CommentListResult {
    /**
     * Never null when built by CommentListFetcher, because a missing array becomes an empty list.
     */
    public List<Comment> comments;
    public List<Comment> hotComments;
    public int total;
    /**
     * True only for a hot-list page. CommentFragment2 then updates hotHasMore and nothing else.
     */
    public boolean hot;
    public boolean hasMore;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * build() returns the builder's own instance. A setter called after build changes that same
     * result.
     */
    public static class Builder {
        private final CommentListResult result = new CommentListResult();

        public Builder setComments(List<Comment> comments) {
            result.comments = comments;
            return this;
        }

        public Builder setHotComments(List<Comment> hotComments) {
            result.hotComments = hotComments;
            return this;
        }

        public Builder setTotal(int total) {
            result.total = total;
            return this;
        }

        public Builder setHot(boolean hot) {
            result.hot = hot;
            return this;
        }

        public Builder setHasMore(boolean hasMore) {
            result.hasMore = hasMore;
            return this;
        }

        public CommentListResult build() {
            return result;
        }
    }
}
