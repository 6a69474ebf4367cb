package unnamed;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import java.util.List;

/**
 * Loads a channel's cards one load at a time: a load asked for while one runs is refused.
 */
public class ChannelLoader {
    /**
     * Cleared only when the callback comes; a fetch that never calls back keeps every later load
     * refused.
     */
    private boolean loading;

    /**
     * False, and the callback is not told, when a load is running.
     */
    public boolean load(ChannelDataSource dataSource, ChannelData data, ChannelPager pager,
                        final ResultCallback<List<Card>> callback) {
        if (loading) {
            return false;
        }
        loading = true;
        dataSource.fetch(data, pager.start(), pager.end(), new ResultCallback<List<Card>>() {
            @Override
            public void onResult(List<Card> cards) {
                // Cleared before the caller is told, so a load started from the callback is
                // accepted.
                loading = false;
                callback.onResult(cards);
            }
        });
        return true;
    }
}
