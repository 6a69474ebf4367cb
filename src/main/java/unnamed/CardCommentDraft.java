package unnamed;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;

/**
 * What a comment request is about: the card and its comment, or the ids of the document and of the comment (or of
 * the reply).
 */
public class CardCommentDraft {
    public Card card;
    public Comment comment;
    public String cardId;
    public String commentId;
    public String replyId;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The builder fills one draft and build() hands back that same instance, so setting a value
     * after build() changes the draft already returned. Use one builder per draft.
     */
    public static class Builder {
        private final CardCommentDraft draft = new CardCommentDraft();

        public Builder setCard(Card card) {
            draft.card = card;
            return this;
        }

        public Builder setComment(Comment comment) {
            draft.comment = comment;
            return this;
        }

        public Builder setCardId(String cardId) {
            draft.cardId = cardId;
            return this;
        }

        public Builder setCommentId(String commentId) {
            draft.commentId = commentId;
            return this;
        }

        public Builder setReplyId(String replyId) {
            draft.replyId = replyId;
            return this;
        }

        /**
         * Any field that was not set stays null.
         */
        public CardCommentDraft build() {
            return draft;
        }
    }
}
