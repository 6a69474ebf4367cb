package unnamed;

import com.wellatro.news.data.Channel;

/**
 * What an article's bottom bar offers: a channel to book, or the article's we-media author.
 */
public interface ToolBarItem {
    /**
     * Either kind is shown and booked as a channel.
     */
    Channel toChannel();
}
