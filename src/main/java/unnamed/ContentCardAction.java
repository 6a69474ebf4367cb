package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The actions of a content card in a list: the cards beside it, its like, and opening it.
 */
public class ContentCardAction implements PresenterAware<Card> {
    AdCardController controller;

    @Override
    public void setController(AdCardController controller) {
        this.controller = controller;
    }

    /**
     * The list's card at the position, or null outside the list.
     */
    public Card getCardAt(int position) {
        // Null before a controller is set or when the position is outside the list. For example,
        // position -1 or cards.size() gives null, so neighbours can be probed without a bounds
        // check.
        if (controller == null || position < 0 || position >= controller.refreshData.cards.size()) {
            return null;
        }
        return controller.refreshData.cards.get(position);
    }

    public boolean isLiked(Card card) {
        return card.isUp;
    }

    /**
     * Likes the card or takes the like back; true as the state has changed.
     */
    public boolean toggleLike(Card card) {
        // Always true: this reports no failure.
        card.thumbUp();
        return true;
    }

    public void onCardClick(Card card) {
        if (controller != null) {
            // The position comes from indexOf, which is -1 when the card is no longer in the list.
            new CardClickDispatcher().onClick(controller.context, card, card, controller,
                    controller.refreshData.cards.indexOf(card));
        }
    }

    /**
     * Logs that the card was opened from its summary.
     */
    public void onSummaryClicked(Card card) {
        // A reporter made for this one click and dispatched right after.
        RealTimeLogReporter logReporter = new RealTimeLogReporter(null);
        logReporter.reportCardClickWithImages(card.id, card.cType, card.displayType, card.impId, card.pageId,
                card.displayScope, "");
        logReporter.dispatch();
    }
}
