package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * Opens a card that a card action names, as a click on it in its list would.
 */
public class GenericCardPresenterFactory extends ContentCardAction {
    public static GenericCardPresenterFactory create() {
        return new GenericCardPresenterFactory();
    }

    public void openCard(Card card) {
        onCardClick(card);
    }

    /**
     * A hot event opens as an article; its card carries the event page's url.
     */
    public void openHotEvent(Card card) {
        // The same path as openCard; the card decides how it opens.
        onCardClick(card);
    }
}
