package unnamed;

import com.wellatro.news.ui.newslist.data.NewsLiveCard;

/**
 * Opens a live video, as a click on it in its list would.
 */
public class LiveCardAction extends ContentCardAction {
    public static LiveCardAction create() {
        return new LiveCardAction();
    }

    /**
     * Goes through the same path as a tap on the card in its list.
     */
    public void openLiveCard(NewsLiveCard card) {
        onCardClick(card);
    }
}
