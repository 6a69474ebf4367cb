package unnamed;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * The presenter of a list's cards: the list's refresh data and context come from the controller of the list it is
 * shown in, or are given at creation.
 */
public class CardPresenter2<T extends Card> extends CardClickHandler<T> {
    protected RefreshData refreshData;

    /**
     * With this constructor, controller and refreshData stay null until setController is called.
     */
    public CardPresenter2() {
    }

    public CardPresenter2(AdapterPresenter adapterPresenter, Context context, RefreshData refreshData) {
        this.controller = new AdCardController(refreshData, context);
        this.refreshData = refreshData;
    }

    @Override
    public void setController(AdCardController controller) {
        super.setController(controller);
        // The refresh data is taken from the controller passed in, so the two refer to the same
        // list data.
        this.refreshData = controller.refreshData;
    }

    /**
     * The user's dislike of the card with its reason, reported; remove also takes the card out of its list.
     */
    @SuppressWarnings("unchecked")
    public void sendCardAction(Card card, DislikeResult result, boolean remove) {
        if (remove) {
            // The cast to T is not checked here, so a card of another type fails only where
            // handleDislike uses it as T.
            handleDislike((T) card, result);
        }
        // The report is sent whether or not the card is removed. The result must not be null.
        new ActionReporter.Builder(27).setDocId(card.id).putContext("reason", result.reason).report();
    }
}
