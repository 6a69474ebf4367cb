package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The actions of a card that the user can dislike: a dislike takes it out of its list (the caller reports it).
 */
public class CardClickHandler<T extends Card> implements PresenterAware<T> {
    AdCardController controller;

    @Override
    public void setController(AdCardController controller) {
        this.controller = controller;
    }

    public void handleDislike(T card, DislikeResult result) {
        if (controller != null) {
            // The card is found by equals; a card not in the list changes nothing.
            int position = controller.refreshData.cards.indexOf(card);
            if (position >= 0) {
                controller.refreshData.cards.remove(position);
                if (controller.adapter != null) {
                    // The removal is by position, so the adapter can be told which row went.
                    controller.adapter.notifyItemRemoved(position);
                }
            }
        }
    }
}
