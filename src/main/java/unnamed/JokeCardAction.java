package unnamed;

import com.wellatro.news.ui.newslist.data.JokeCard;

/**
 * Opens a joke, as a click on it in its list would.
 */
public class JokeCardAction extends ContentCardAction {
    /**
     * The source names where the jokes are shown, such as "template" for a template card's action; a joke opens the
     * same from each.
     */
    public static JokeCardAction create(String source) {
        // The source is ignored, so every call gives a new, equal action.
        return new JokeCardAction();
    }

    public void openJokeDetail(JokeCard card) {
        onCardClick(card);
    }
}
