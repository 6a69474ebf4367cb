package unnamed;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * Reports what of a card the user has been shown.
 */
public class CardExposeReporter {
    static final int ACTION_EXPOSE = 3;
    private static final CardExposeReporter INSTANCE = new CardExposeReporter();

    public static CardExposeReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The index'th child of the card at the list position was shown.
     */
    public void reportItem(RefreshData refreshData, int position, Card card, int index, Card child) {
        new ActionReporter.Builder(ACTION_EXPOSE)
                .setPage(Page.NavibarHomeActivity)
                .setDocId(child.id)
                .setImpressionId(card.impId)
                .putContext("channel", refreshData == null || refreshData.channel == null ? "" : refreshData.channel.id)
                .putContext("position", String.valueOf(position))
                .putContext("card", card.id)
                .putContext("index", String.valueOf(index))
                .report();
    }
}
