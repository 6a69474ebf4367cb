package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * Makes a card from a feed item's json; null where the item does not make one.
 */
public interface CardCreator {
    /**
     * CardFactory creates implementations through their no-argument constructor.
     */
    Card createFrom(JsonObject2 json);
}
