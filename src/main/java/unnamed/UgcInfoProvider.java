package unnamed;

import com.wellatro.news.ui.newslist.data.UgcInfo;

/**
 * A card made by a user, who is its author.
 */
public interface UgcInfoProvider {
    /**
     * The details of the user who made the card.
     */
    UgcInfo getUgcInfo();
}
