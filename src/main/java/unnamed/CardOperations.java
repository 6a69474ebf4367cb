package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * What the user does to a card of a list: opens it, deletes it, dislikes it with a reason, and the click report.
 */
public interface CardOperations {
    void onCardClick(Card card);

    void onCardDelete(Card card);

    /**
     * This carries the dislike with its reason; whether the card also leaves the list is up to the
     * implementation.
     */
    void handleCardAction(Card card, DislikeResult result);

    void reportCardClick(Card card);
}
