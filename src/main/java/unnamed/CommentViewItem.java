package unnamed;

import com.wellatro.news.data.Comment;

/**
 * An item of an article's comment list: a comment (hot or latest), the row that loads more hot comments, or an ad
 * row (type 1024) whose ad kind, an enum, gives the row its own view type.
 */
public class CommentViewItem {
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_MORE_HOT = 1;

    public final int type;
    /**
     * The constructor does not set it, so it stays null for the comment and more-hot items made
     * there.
     */
    public Enum<?> adType;
    public final Comment comment;

    public CommentViewItem(int type, Comment comment) {
        this.type = type;
        this.comment = comment;
    }
}
