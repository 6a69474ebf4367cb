package unnamed;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's cards from the API. requestChannelMeta asks for the channel's meta ("channel/channel-meta"): the cards
 * that make its page, such as a movie's facts and the navigation of its sections.
 */
public class ChannelNewsRequest extends BaseApiTask {
    private final List<Card> cards = new ArrayList<>();

    public ChannelNewsRequest(TaskListener listener) {
        super(listener);
    }

    /**
     * Asks for the meta of the channel, in the group of the from-id.
     */
    public void requestChannelMeta(String groupFromId, String channelId) {
        // Only sets up the request; the caller still has to dispatch it.
        requestConfig = new ApiUrlBuilder("channel/channel-meta").putString("channel_id", channelId)
                .putString("group_fromid", groupFromId);
        apiName = "channel-meta";
    }

    /**
     * Each card of the reply's "result" that CardFactory2 can parse.
     */
    @Override
    protected void setParsedResult(JsonObject2 json) {
        JsonArray2 array = json.optJsonArray("result");
        for (int i = 0; array != null && i < array.length(); i++) {
            Card card = CardFactory2.parseCard(array.optJsonObject(i));
            // Only unparseable cards are dropped; there is no displayable filter as in
            // ChannelDataSource.
            if (card != null) {
                cards.add(card);
            }
        }
    }

    /**
     * The list itself, filled while the reply is parsed.
     */
    public List<Card> getCards() {
        return cards;
    }
}
