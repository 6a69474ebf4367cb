/*
 * Static predicates that classify a Card by its cType, its Java subclass, its displayType number
 * or a display-style field, grouped by feature. Most of them pass literal type names to
 * Card.cTypeIs. Subclass checks use instanceof, which is false for null, and the number checks
 * compare displayType directly. CardFilters combines several of them into its list filters.
 */
package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.HomePageSettingCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;

/**
 * a group of predications for {@link Card}
 */
final class CardTypeChecks {

    //fake(placeholder) card predications

    static boolean isFakeWideDivider(Card card) {
        return card.cTypeIs("fake_wide_divider");
    }

    static boolean isFakeNarrowDivider(Card card) {
        return card.cTypeIs("fake_narrow_divider");
    }

    static boolean isRefreshPosition(Card card) {
        return card.cTypeIs("refresh_position");
    }

    static boolean isDiscoverLoading(Card card) {
        return card.cTypeIs("discover_loading", "loading_gallery", "discovery_loading_finish_card");
    }

    static boolean isFakeCommonFooter(Card card) {
        return card.cTypeIs("fake_common_footer");
    }

    static boolean isFlatRecommendChannelList(Card card) {
        // Both the RecommendChannelListCard subclass and its isFlat flag are required, so a
        // non-flat list card of that class does not match.
        return card instanceof RecommendChannelListCard && ((RecommendChannelListCard) card).isFlat;
    }

    static boolean isButtonOlympicNavi(Card card) {
        // The style comparison is case-insensitive, and a null mDisplayStyle gives false because
        // the literal is the receiver of equalsIgnoreCase. The cType check runs only after the
        // class and the style match.
        return card instanceof FullContentNaviCard && "button".equalsIgnoreCase(((FullContentNaviCard) card).mDisplayStyle)
                && card.cTypeIs("olympic_navigation");
    }

    static boolean isIconMovieNavi(Card card) {
        // True for icon-style navigation cards whose cType is
        // "movie_navigation".
        return card instanceof FullContentNaviCard && "icon".equalsIgnoreCase(((FullContentNaviCard) card).mDisplayStyle)
                && card.cTypeIs("movie_navigation");
    }

    static boolean isFakeWemediaHeader(Card card) {
        return card.cTypeIs("fake_wemedia_header");
    }

    static boolean isRecommendWemediaChannelList(Card card) {
        return card.cTypeIs("recommend_wemediachannellist");
    }

    static boolean isWemediaNavigation(Card card) {
        return card.cTypeIs("wemedia_navigation");
    }

    static boolean isDiscoverTopTips(Card card) {
        return card.cTypeIs("discover_top_tips_card");
    }

    static boolean isFakeCommonHeader(Card card) {
        return card.cTypeIs("fake_common_header");
    }

    static boolean isFakeXimaFmHeader(Card card) {
        return card.cTypeIs("fake_xima_fm_header");
    }

    static boolean isFakeOlympicHeader(Card card) {
        return card.cTypeIs("fake_olympic_header");
    }

    static boolean isOlympicGold(Card card) {
        return card.cTypeIs("olympic_gold");
    }

    static boolean isFakeOnlyHeader(Card card) {
        return card.cTypeIs("fake_only_header");
    }

    static boolean isFakeAdThemeHeader(Card card) {
        return card.cTypeIs("fake_ad_theme_header");
    }

    static boolean isFakeThemeChannelHeader(Card card) {
        return card.cTypeIs("fake_theme_channel_header");
    }

    static boolean isFakeThemeListHeader(Card card) {
        return card.cTypeIs("fake_theme_list_header");
    }

    //discover predications

    static boolean isDiscoverList(Card card) {
        return card.cTypeIs("discover_list");
    }

    static boolean isFakeEmptyFooter(Card card) {
        return card.cTypeIs("fake_empty_footer");
    }

    //wemedia predications

    static boolean isWemediaCard(Card card) {
        return card.cTypeIs("wemedia");
    }

    static boolean isRelatedArticleList(Card card) {
        return card.cTypeIs("relatedArticleList");
    }

    //other predications

    static boolean isJokeCard(Card card) {
        return card instanceof JokeCard;
    }

    static boolean isJikeCard(Card card) {
        return card instanceof JikeCard;
    }

    static boolean isPictureCard(Card card) {
        return card instanceof PictureCard;
    }

    static boolean isVideoLiveCard(Card card) {
        if (card instanceof VideoLiveCard) {
            // Only display type 28 counts; any other VideoLiveCard gives false.
            return card.displayType == 28;
        } else {
            return false;
        }
    }

    static boolean isJokeNavigation(Card card) {
        return card.cTypeIs("joke_navigation");
    }

    static boolean isThemeSpecialTopic(Card card) {
        return card.cTypeIs("theme_special_topic");
    }

    static boolean isThemeAggregate(Card card) {
        return card.cTypeIs("theme_aggregate");
    }

    //predications for person profile indicated by display types

    static boolean isProfileCard(Card card) {
        // True if any profile group matches. Display type 24 is matched both by
        // isWemediaProfileCard and by isDisplayType325s.
        return isWemediaProfileCard(card)
                || isProfileComment(card)
                || isDisplayType220(card)
                || isDisplayType300s(card)
                || isDisplayType310s(card)
                || isDisplayType350s(card)
                || isDisplayType325s(card);
    }

    static boolean isWemediaProfileCard(Card card) {
        // Display type 24 is enough on its own; otherwise the card needs one of the four wemedia
        // profile cTypes.
        return card.displayType == 24
                || card.cTypeIs("wemedia_profile_gallery",
                "wemedia_profile_pictures",
                "wemedia_profile_1info",
                "wemedia_profile_pinfo");
    }

    static boolean isProfileComment(Card card) {
        return card.cTypeIs("profile_comment");
    }

    static boolean isDisplayType220(Card card) {
        return card.displayType == 220;
    }

    static boolean isDisplayType300s(Card card) {
        // The set has gaps: it holds 300 to 304 and 307, not 305 or 306.
        return card.displayType == 300
                || card.displayType == 301
                || card.displayType == 302
                || card.displayType == 303
                || card.displayType == 304
                || card.displayType == 307;
    }

    static boolean isDisplayType310s(Card card) {
        return card.displayType == 310
                || card.displayType == 311
                || card.displayType == 312
                || card.displayType == 313;
    }

    static boolean isDisplayType350s(Card card) {
        // Only 350 and 357 match, not the values between them.
        return card.displayType == 350
                || card.displayType == 357;
    }

    static boolean isDisplayType325s(Card card) {
        // Matches 322, 325 and 24.
        return card.displayType == 325 ||
                card.displayType == 322 ||
                card.displayType == 24;
    }

    //ximalaya fm predications

    static boolean isFakeFmCard(Card card) {
        return card.cTypeIs("fake_fm_card");
    }

    static boolean isFakeFmCategoryCard(Card card) {
        return card.cTypeIs("fake_fm_category_card");
    }

    static boolean isFmAudioCard(Card card) {
        // TextUtils.equals treats a null displayScope as unequal to "fm", so an audio card without
        // a scope is not counted as fm audio.
        return card.cTypeIs("audio") && TextUtils.equals(card.displayScope, "fm");
    }

    //house predications

    static boolean isFakeChooseInterestSticky(Card card) {
        return card.cTypeIs("fake_choose_interest_sticky");
    }

    static boolean isEstateSwitch(Card card) {
        return card.cTypeIs("estate_switch");
    }

    //audio predications

    static boolean isRecentlyListenedCard(Card card) {
        return card.cTypeIs("recently_listened");
    }

    static boolean isAudioSearchCard(Card card) {
        return card.cTypeIs("audio_search");
    }

    static boolean isInterestButtonNavi(Card card) {
        // Has the same shape as isButtonOlympicNavi but for "interest_navigation".
        // isInterestFocusLinkNavi differs only in the "focuslink" style, so this one cType splits
        // by display style.
        return card instanceof FullContentNaviCard && "button".equalsIgnoreCase(((FullContentNaviCard) card).mDisplayStyle)
                && card.cTypeIs("interest_navigation");
    }

    static boolean isHomePageSettingCard(Card card) {
        return card instanceof HomePageSettingCard;
    }

    static boolean isInterestFocusLinkNavi(Card card) {
        return card instanceof FullContentNaviCard && "focuslink".equalsIgnoreCase(((FullContentNaviCard) card).mDisplayStyle)
                && card.cTypeIs("interest_navigation");
    }

    static boolean isHardStickyNews(Card card) {
        // hardSticky is read only after the instanceof News check, so cards of other classes give
        // false.
        return card instanceof News && ((News) card).hardSticky;
    }

}
