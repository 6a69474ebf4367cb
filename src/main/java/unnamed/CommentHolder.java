package unnamed;

import com.wellatro.news.data.Comment;

/**
 * Event: the comment was deleted; lists that show it take it out.
 */
public class CommentHolder {
    /**
     * The deleted comment, matched against the comments each list shows.
     */
    public final Comment comment;

    public CommentHolder(Comment comment) {
        this.comment = comment;
    }
}
