/*
 * Maps each feed ctype string to the card class that builds that kind of card, in one static
 * HashMap filled once when the class loads, and hands out a fresh instance of that class on each
 * lookup. getCard is the only way in: it looks the ctype up, returns null for an unknown or null
 * ctype, and otherwise makes a new object with the class's no-argument constructor. Several ctypes
 * share one class, so the class alone does not tell which ctype a card came from; the card list
 * adapter, for one, checks the ctype again for kuaixun_group and channellist_actor_navigation.
 */
package unnamed;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.data.BroadcastingStationTitleCard;
import com.wellatro.news.ui.newslist.data.CarBrandPriceCard;
import com.wellatro.news.ui.newslist.data.CarQuotedPriceCard;
import com.wellatro.news.ui.newslist.data.CardExternalSearch;
import com.wellatro.news.ui.newslist.data.CardSearchChannelList;
import com.wellatro.news.ui.newslist.data.ChannelListCard;
import com.wellatro.news.ui.newslist.data.ChannelRecommendCard;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.news.ui.newslist.data.CityActivityCard;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.news.ui.newslist.data.DaZongCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.GalleryCard;
import com.wellatro.news.ui.newslist.data.HotTrackingTimelineCard;
import com.wellatro.news.ui.newslist.data.ImageTextLiveCard;
import com.wellatro.news.ui.newslist.data.InputStockCard;
import com.wellatro.news.ui.newslist.data.InterestGraphCard;
import com.wellatro.news.ui.newslist.data.InterestSelectCard;
import com.wellatro.news.ui.newslist.data.ItineraryCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.JokeTitleCard;
import com.wellatro.news.ui.newslist.data.KnowledgeCard;
import com.wellatro.news.ui.newslist.data.MovieMetaCard;
import com.wellatro.news.ui.newslist.data.NewsLikeJike;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.data.NovelPromotionCard;
import com.wellatro.news.ui.newslist.data.OlympicGoldCard;
import com.wellatro.news.ui.newslist.data.OlympicTallyCard;
import com.wellatro.news.ui.newslist.data.OneWordInfoCard;
import com.wellatro.news.ui.newslist.data.OptionalStockCard;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.data.PhoneOfferCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.SearchResultWeMediaCard;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;
import com.wellatro.news.ui.newslist.data.SmallWeatherCard;
import com.wellatro.news.ui.newslist.data.StaticExtendCard;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockMarketCard;
import com.wellatro.news.ui.newslist.data.SuicideHelpCard;
import com.wellatro.news.ui.newslist.data.TestingCard;
import com.wellatro.news.ui.newslist.data.ThemeCard;
import com.wellatro.news.ui.newslist.data.ThemeCenterItemCard;
import com.wellatro.news.ui.newslist.data.ThemeCenterListCard;
import com.wellatro.news.ui.newslist.data.ThemeChannelBannerCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed card classes by ctype. The ctypes that the code names (the filters, the checks, the cards' own
 * constants) are used as they are; a card that names none is registered under its class name in snake case.
 */
public class CardFactory {
    /**
     * Keys are exact, case-sensitive ctype strings; values are classes, not instances, so no
     * object is shared between callers. The bound on the value type makes every registered class
     * implement CardCreator, checked at compile time. The map is written only in the static block
     * below.
     */
    private static final Map<String, Class<? extends CardCreator>> CARDS = new HashMap<>();

    static {
        // Sixty ctypes are registered, each key once; a second put with an existing key would
        // silently replace the earlier class, so a new ctype must use a key not already in this
        // block.
        CARDS.put("joke", JokeCard.class);
        CARDS.put("comic", ComicAlbum.class);
        CARDS.put("comic_operational_card", ComicOperationalCard.class);
        CARDS.put("picture", PictureCard.class);
        // The plain video ctype gets VideoLiveCard; the list adapter then tells special-size and
        // ordinary videos apart by the card's own flag, not by ctype.
        CARDS.put("video", VideoLiveCard.class);
        CARDS.put("news_live", NewsLiveCard.class);
        CARDS.put("image_text_live", ImageTextLiveCard.class);
        CARDS.put("news_list", NewsListCard.class);
        // kuaixun_group and governAffair_newslist build the same NewsListCard as news_list; only
        // the kept ctype separates them later, as the adapter does for kuaixun_group.
        CARDS.put("kuaixun_group", NewsListCard.class);
        CARDS.put("governAffair_newslist", NewsListCard.class);
        CARDS.put("column", ColumnCard.class);
        // An audio list is built as a ColumnCard, the same class as column.
        CARDS.put("chargeable_audiolist", ColumnCard.class);
        CARDS.put("relatedArticleList", BestArticleRecCard.class);
        CARDS.put("channel_list", ChannelListCard.class);
        // Actor navigation shares ChannelListCard with channel_list; the adapter shows only this
        // ctype as the actor strip.
        CARDS.put("channellist_actor_navigation", ChannelListCard.class);
        CARDS.put("search_channel_list", CardSearchChannelList.class);
        CARDS.put("channel_recommend", ChannelRecommendCard.class);
        CARDS.put("channel_subscribe", ChannelSubscribeCard.class);
        CARDS.put("olympic_gold", OlympicGoldCard.class);
        CARDS.put("olympic_tally", OlympicTallyCard.class);
        CARDS.put("small_weather", SmallWeatherCard.class);
        CARDS.put("stockindex", StockIdxsCard.class);
        CARDS.put("individualstock", InputStockCard.class);
        CARDS.put("optional_stock", OptionalStockCard.class);
        CARDS.put("stock_market", StockMarketCard.class);
        CARDS.put("dazong", DaZongCard.class);
        CARDS.put("car_brand_price", CarBrandPriceCard.class);
        CARDS.put("car_quoted_price", CarQuotedPriceCard.class);
        CARDS.put("phone_offer", PhoneOfferCard.class);
        CARDS.put("city_activity", CityActivityCard.class);
        CARDS.put("itinerary", ItineraryCard.class);
        CARDS.put("suicide_help", SuicideHelpCard.class);
        CARDS.put("static_extend", StaticExtendCard.class);
        CARDS.put("external_search", CardExternalSearch.class);
        CARDS.put("broadcasting_station_title", BroadcastingStationTitleCard.class);
        CARDS.put("joke_title", JokeTitleCard.class);
        CARDS.put("novel_promotion", NovelPromotionCard.class);
        CARDS.put("jike", JikeCard.class);
        CARDS.put("news_like_jike", NewsLikeJike.class);
        CARDS.put("theme", ThemeCard.class);
        CARDS.put("theme_center_list", ThemeCenterListCard.class);
        CARDS.put("theme_center_item", ThemeCenterItemCard.class);
        CARDS.put("theme_channel_banner", ThemeChannelBannerCard.class);
        CARDS.put("hot_tracking_timeline", HotTrackingTimelineCard.class);
        CARDS.put("pk", PKCard.class);
        CARDS.put("testing", TestingCard.class);
        CARDS.put("knowledge", KnowledgeCard.class);
        CARDS.put("one_word_info", OneWordInfoCard.class);
        CARDS.put("interest_graph", InterestGraphCard.class);
        CARDS.put("interest_select", InterestSelectCard.class);
        CARDS.put("search_result_wemedia", SearchResultWeMediaCard.class);
        CARDS.put("search_wemedia_follow", SearchWeMediaFollowCard.class);
        CARDS.put("gallery_card", GalleryCard.class);
        CARDS.put("yo_gallery_card", YoGalleryCard.class);
        CARDS.put("wemedia", WeMediaCard.class);
        CARDS.put("wemedia_banner", WeMediaBannerCard.class);
        CARDS.put("we_media_follow_card", WeMediaFollowCard.class);
        // Ad cards come from the ad module's class; the adapter picks their row by the card's
        // template number.
        CARDS.put("advertisement", AdvertisementCard.class);
        CARDS.put("movie_navigation", FullContentNaviCard.class);
        CARDS.put("movie_meta_card", MovieMetaCard.class);
    }

    /**
     * A new creator for the ctype (some fill themselves), or null for a ctype without a card class.
     */
    public static Object getCard(String cType) {
        // HashMap.get returns null both for an unknown ctype and for a null argument, so a null
        // ctype reaches the null return below rather than throwing.
        Class<? extends CardCreator> type = CARDS.get(cType);
        if (type == null) {
            return null;
        }
        try {
            // Class.newInstance calls the accessible no-argument constructor, so each registered
            // class needs one; every call gives a new object, which the caller must cast since the
            // return type is Object.
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // A registered class that cannot be made (abstract, or its constructor not accessible)
            // is a setup error, so the checked exceptions become an unchecked one naming the
            // ctype, with the cause kept.
            throw new IllegalStateException("no creator for " + cType, e);
        }
    }
}
