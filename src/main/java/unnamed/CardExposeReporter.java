package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.util.List;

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
        // The document id is the child's, while the impression id and the "card" context are the
        // parent's. Neither may be null.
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

    /**
     * The children of the card at the list position that its inner list shows at whole.
     */
    public void reportVisibleItems(RefreshData refreshData, RecyclerView.LayoutManager layoutManager, int position,
                                   Card card, List<? extends Card> children) {
        // Only a LinearLayoutManager can say which children are wholly visible, so other layouts
        // report nothing.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        // When no child is wholly visible, -1 comes back and the loop does not run. The value is
        // capped at the last child, so a list with more rows than children is never read past its
        // end: last visible 7 with 5 children gives 4.
        int last = Math.min(manager.findLastCompletelyVisibleItemPosition(), children.size() - 1);
        // A first position of -1 (nothing wholly visible) is raised to 0.
        for (int i = Math.max(manager.findFirstCompletelyVisibleItemPosition(), 0); i <= last; i++) {
            reportItem(refreshData, position, card, i, children.get(i));
        }
    }
}
