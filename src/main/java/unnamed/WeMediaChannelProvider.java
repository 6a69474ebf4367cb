package unnamed;

import com.wellatro.news.data.Channel;

/**
 * A card that a we-media account published.
 */
public interface WeMediaChannelProvider {
    /**
     * The channel of the we-media account that published the card.
     */
    Channel getWeMediaChannel();
}
