package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * Reads a card action's params from the action's JSON when the handler asks for them; the log fields (log meta, page
 * and impression id) come from the card that carries the action, where the factory is given one.
 */
public abstract class ActionParamsFactory<T extends Params> implements ParamsProvider<T> {
    protected final JsonObject2 action;
    /**
     * May be null for a factory given no card; the log fields then do not come from a card.
     */
    protected final Card card;

    protected ActionParamsFactory(JsonObject2 action, Card card) {
        this.action = action;
        this.card = card;
    }
}
