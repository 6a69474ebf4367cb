/*
 * Two exclusion-based card filters built on CardTypeChecks predicates. One decides which cards
 * appear as list items; the other decides which cards remain selectable once headers, placeholders
 * and navigation cards are removed. Both keep any card that matches none of their listed
 * predicates, so a new placeholder type is excluded only after a predicate for it is added here.
 */
package unnamed;

import static unnamed.CardTypeChecks.*;

import com.wellatro.news.data.card.Card;

public final class CardFilters {

    /**
     * 找出应该出现在列表中的卡片
     * 统一由here来甄别，谨慎修改
     * 这是列表用的，列表是排除法，除了装饰用的占位卡片，其余卡片默认都是列表项
     */
    public static boolean isDisplayableCard(Card card) {
        // The card must not be null, because the first predicate calls cTypeIs on it directly. The
        // checks short-circuit left to right, so a card is dropped at its first match.
        return !isFakeWideDivider(card)
                && !isFakeNarrowDivider(card)
                && !isFlatRecommendChannelList(card)
                && !isButtonOlympicNavi(card) //奥运过滤
                && !isIconMovieNavi(card) //电影过滤
                && !isOlympicGold(card) //奥运金牌榜过滤
                && !isRefreshPosition(card) //刷新位置卡
                && !isDiscoverLoading(card) //发现页loading卡片
                && !isWemediaCard(card) //自媒体聚合卡片
                && !isDiscoverList(card) //发现聚合卡片
                && !isRelatedArticleList(card) //相关推荐
                && !isFakeFmCard(card) //fm栏目，fm分类
                && !isFakeFmCategoryCard(card)
                && !isFakeChooseInterestSticky(card)
                && !isEstateSwitch(card)
                && !isRecentlyListenedCard(card)
                && !isAudioSearchCard(card)
                && !isInterestButtonNavi(card)
                && !isHomePageSettingCard(card) //首页个性化设置
                && !isHardStickyNews(card)
                && !isFmAudioCard(card);
    }

    /**
     * 排除头部、占位等卡片的过滤器（排除法，不保证新增类型被过滤）
     */
    public static boolean isSelectableCard(Card card) {
        // A null card is rejected first, before any predicate dereferences it.
        return card != null
                && !isFakeOlympicHeader(card)
                && !isFakeOnlyHeader(card)
                && !isRefreshPosition(card)
                && !isFakeWemediaHeader(card)
                && !isFakeAdThemeHeader(card)
                && !isFakeCommonHeader(card)
                && !isFakeThemeChannelHeader(card)
                && !isFakeThemeListHeader(card)
                && !isFakeWemediaHeader(card)
                && !isFakeXimaFmHeader(card)
                && !isDiscoverList(card)
                && !isFakeChooseInterestSticky(card)
                && !isEstateSwitch(card)
                && !isRecentlyListenedCard(card)
                && !isAudioSearchCard(card)
                && !isInterestButtonNavi(card)
                && !isHomePageSettingCard(card)
                && !isInterestFocusLinkNavi(card)
                && !isRelatedArticleList(card);
    }

}
