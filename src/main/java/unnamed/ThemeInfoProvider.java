package unnamed;

import com.wellatro.news.data.card.ThemeInfo;

/**
 * A card that belongs to a theme.
 */
public interface ThemeInfoProvider {
    /**
     * The details of the card's theme.
     */
    ThemeInfo getThemeInfo();
}
