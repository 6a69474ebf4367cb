/*
 * Decides whether a card is regular by looking up its cType in a fixed set of special types that
 * are filtered out directly.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

import java.util.HashSet;
import java.util.Set;

public class CardTypeFilter {
    // 这些特殊的卡片类型直接过滤
    private static final Set<String> specialCardTypes = new HashSet<String>(32);
    static {
        specialCardTypes.add("individualstock");
        specialCardTypes.add("individualstock2");
        specialCardTypes.add("card58");
        specialCardTypes.add("refresh_position");
        specialCardTypes.add("refresh_signpost");
        specialCardTypes.add("interest_navigation");
        specialCardTypes.add("recommend_channellist");
        specialCardTypes.add("weather");
        specialCardTypes.add("stockindex");
        specialCardTypes.add("reminder");
        specialCardTypes.add("small_weather");
        specialCardTypes.add("editor_hotnews");
        specialCardTypes.add("joke_navigation");
        specialCardTypes.add("weather_push");
        specialCardTypes.add("wemedia_navigation");
        specialCardTypes.add("wemedia_banner");
        specialCardTypes.add("world_cup_match_lives");
        specialCardTypes.add("wemedia_profile_pinfo");
    }

    public static boolean isRegularCard(Card card) {
        // A joke card whose displayScope is "wemedia" is regular regardless of the set. A null
        // cType is also regular, since HashSet.contains(null) is false when no null was added.
        return (card.cTypeIs("joke") && "wemedia".equalsIgnoreCase(card.displayScope))
                || !specialCardTypes.contains(card.cType);
    }
}
