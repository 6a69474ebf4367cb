package unnamed;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;

/**
 * The card and the comment a comment request was done for.
 */
public class CommentPair {
    /**
     * Handed back to the observer, so it knows which comment on which card the like was for.
     */
    public final Card card;
    public final Comment comment;

    public CommentPair(Card card, Comment comment) {
        this.card = card;
        this.comment = comment;
    }
}
