package unnamed;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.WeMediaHeaderCard;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's cards from the API ("channel/news-list"): each parsed by CardFactory2, those the list cannot show
 * left out (a we-media list keeps its accounts' cards), and a we-media card's header put before it; its ad cards are
 * kept in ad.db for their view cap (AdCardProcessor).
 */
public class ChannelDataSource {
    /**
     * The cards from start to end; the callback gets null when the request fails.
     */
    public void fetch(final ChannelData data, int start, int end, final ResultCallback<List<Card>> callback) {
        // Filled while the reply is parsed, but handed to the callback only when the result is
        // successful.
        final List<Card> cards = new ArrayList<>();
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                TaskResult result = ((BaseApiTask) task).getApiResult();
                // A failed or missing result passes null, never the cards parsed so far.
                callback.onResult(result != null && result.isSuccessful() ? cards : null);
            }

            @Override
            public void onCancel() {
                callback.onResult(null);
            }
        }) {
            {
                requestConfig = new ApiUrlBuilder("channel/news-list").putString("channel_id", data.channel.id)
                        .putString("group_id", data.groupId).putString("group_fromid", data.groupFromId)
                        .putString("cstart", String.valueOf(start)).putString("cend", String.valueOf(end));
                apiName = "news-list";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                JsonArray2 array = json.optJsonArray("result");
                List<AdvertisementCard> ads = new ArrayList<>();
                // A reply without a "result" array gives an empty list on success.
                for (int i = 0; array != null && i < array.length(); i++) {
                    Card card = CardFactory2.parseCard(array.optJsonObject(i));
                    // && binds before ||, so a card is skipped when it is null, or when it is not
                    // displayable and is not a WeMediaCard in a we-media list.
                    if (card == null || !CardFilters.isDisplayableCard(card)
                            && !(data.wemediaList && card instanceof WeMediaCard)) {
                        continue;
                    }
                    // The header is added first so that it sits just above its card.
                    if (card instanceof WeMediaCard2 && CardSourceHelper.isWeMediaCard(card)) {
                        cards.add(WeMediaHeaderCard.create((WeMediaCard2) card, card));
                    }
                    if (card instanceof AdvertisementCard) {
                        ads.add((AdvertisementCard) card);
                    }
                    cards.add(card);
                }
                // Called once per reply, even when the reply has no ads.
                AdCardProcessor.insertCards(ads);
            }
        }.dispatch();
    }
}
