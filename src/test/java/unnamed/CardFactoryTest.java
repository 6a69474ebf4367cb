/*
 * Checks how CardFactory2 turns JSON into cards and how the list-level filters treat card types.
 * It covers the fallback for a missing ctype or docid, the null result and the ReportProxy log
 * line for a broken item, and the display, select and regular-card rules. It also covers the
 * helpers for a we-media card's account, reading JSON objects from a stream one per line or spread
 * over lines, and deleting a directory tree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardFactoryTest {

    /**
     * Wraps the JSON text in JsonObject2 and hands it to CardFactory2.parseCard.
     */
    private static Card parse(String json) throws Exception {
        return CardFactory2.parseCard(new JsonObject2(json));
    }

    /**
     * Builds a bare Card with only cType set, which is what most filter checks below read.
     */
    private static Card card(String cType) {
        Card card = new Card();
        card.cType = cType;
        return card;
    }

    /**
     * Matches whole messages logged under the ReportProxy tag; a message that only contains the
     * text does not count.
     */
    private static boolean reported(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportProxy")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCtypeChoosesTheCardAndAnUnknownOrBrokenItemGivesNull() throws Exception {
        assertNull(CardFactory2.parseCard(null));

        // With no ctype at all, the item is still parsed as News, with its docid as id and its
        // image_urls list kept.
        Card news = parse("{\"docid\":\"d1\",\"title\":\"t\",\"summary\":\"s\",\"image_urls\":[\"i1\"]}");
        assertTrue(news instanceof News);
        assertEquals("d1", news.id);
        assertEquals("i1", ((News) news).imageUrls.get(0));

        Card noId = parse("{\"ctype\":\"news\",\"title\":\"t\"}");
        // Without a docid, the id is the string hash of ctype plus title: "news" and "t" give
        // "newst".hashCode().
        assertEquals(String.valueOf("newst".hashCode()), noId.id);

        // Clears earlier log lines so the reported checks below see only this test's failures.
        ShadowLog.clear();
        assertNull(parse("{\"ctype\":\"no_such_card\",\"docid\":\"d\"}"));
        assertTrue(reported("broken_card cTypeNotExist=no_such_card"));
        // The stock index card reads each index without a null check: a bad index fails the parse.
        assertNull(parse("{\"ctype\":\"stockindex\",\"dtype\":2,\"indexes\":[1,2,3]}"));
        // The report for a failed parse joins ctype and dtype with "&&" and ends with an empty
        // third part.
        assertTrue(reported("broken_card parseCardFail=stockindex&&2&&"));
        // An unknown template_id also gives null; nothing about its report is checked.
        assertNull(parse("{\"template_id\":9999,\"title\":\"t\"}"));
    }

    @Test
    public void theListShowsAndSelectsCardsByTheirTypes() {
        assertTrue(CardFilters.isDisplayableCard(card("news")));
        // Cards of the fake divider type and related-article lists are hidden, even though the
        // divider is still selectable below.
        assertFalse(CardFilters.isDisplayableCard(card("fake_wide_divider")));
        assertFalse(CardFilters.isDisplayableCard(card("relatedArticleList")));
        Card fmAudio = card("audio");
        fmAudio.displayScope = "fm";
        // An audio card is hidden once its display scope is fm, which a bare Card check alone
        // would not show.
        assertFalse(CardFilters.isDisplayableCard(fmAudio));
        News sticky = new News();
        sticky.cType = "news";
        sticky.hardSticky = true;
        // A hard-sticky news card is left out of the displayable list.
        assertFalse(CardFilters.isDisplayableCard(sticky));
        RecommendChannelListCard flat = new RecommendChannelListCard();
        flat.isFlat = true;
        // A channel-list card in its flat form is hidden.
        assertFalse(CardFilters.isDisplayableCard(flat));
        FullContentNaviCard olympic = new FullContentNaviCard();
        olympic.cType = "olympic_navigation";
        olympic.mDisplayStyle = "button";
        // The two navigation types are hidden in these display styles; other styles are not
        // checked here.
        assertFalse(CardFilters.isDisplayableCard(olympic));
        FullContentNaviCard movie = new FullContentNaviCard();
        movie.cType = "movie_navigation";
        movie.mDisplayStyle = "icon";
        assertFalse(CardFilters.isDisplayableCard(movie));

        // A null card is not selectable, and neither is the header-only fake type.
        assertFalse(CardFilters.isSelectableCard(null));
        assertFalse(CardFilters.isSelectableCard(card("fake_only_header")));
        assertTrue(CardFilters.isSelectableCard(card("fake_wide_divider")));

        assertFalse(CardTypeFilter.isRegularCard(card("weather")));
        assertTrue(CardTypeFilter.isRegularCard(card("news")));
        Card weMediaJoke = card("joke");
        weMediaJoke.displayScope = "wemedia";
        // joke is counted as regular once its display scope is wemedia, while weather is not
        // regular.
        assertTrue(CardTypeFilter.isRegularCard(weMediaJoke));
    }

    @Test
    public void aWeMediaCardTellsItsAccount() throws Exception {
        SearchWeMediaFollowCard card = (SearchWeMediaFollowCard) parse("{\"ctype\":\"search_wemedia_follow\","
                + "\"docid\":\"d\",\"display_scope\":\"wemedia\",\"wemedia_info\":{\"channel_id\":\"m1\","
                + "\"name\":\"Media\",\"image\":\"img\",\"type\":\"media\"}}");
        // The wemedia display_scope together with wemedia_info makes this a we-media card with a
        // book button and channel info. Its category is the empty string.
        assertTrue(CardSourceHelper.isWeMediaCard(card));
        assertTrue(CardSourceHelper.hasBookButton(card));
        assertTrue(CardSourceHelper.hasChannelInfo(card));
        assertEquals("", CardSourceHelper.getCategory(card));
        // Clearing displayScope alone removes both the book button and the we-media status, even
        // though the account info is still there.
        card.displayScope = "";
        assertFalse(CardSourceHelper.hasBookButton(card));
        assertFalse(CardSourceHelper.isWeMediaCard(card));
    }

    @Test
    public void jsonObjectsAreReadOnePerLineOrAcrossLines() throws Exception {
        String stream = "{\"a\":1}\n"
                + "junk line\n"
                + "{\n"
                + "\"b\":{\"c\":2}\n"
                + "}\n"
                + "{bad json}\n";
        // The stream gives two objects. The junk line is skipped, the three-line object is joined
        // back into one, and the line "{bad json}" is dropped.
        ArrayList<JsonObject2> objects = CardJsonParser.parseJsonObjectList(new ByteArrayInputStream(stream.getBytes()));
        assertEquals(2, objects.size());
        assertEquals(1, objects.get(0).getInt("a"));
        assertEquals(2, objects.get(1).getJsonObject("b").getInt("c"));
        // A null stream gives null rather than an empty list.
        assertNull(CardJsonParser.parseJsonObjectList(null));
        // parseJsonObject reads one object even when it spans lines.
        assertEquals(3, CardJsonParser.parseJsonObject(new ByteArrayInputStream("{\n\"x\":3\n}".getBytes()))
                .getInt("x"));

        File root = File.createTempFile("cards", "");
        // The temp file is deleted so that its unique name can be reused as a directory that holds
        // a nested file.
        root.delete();
        File child = new File(root, "sub/child.json");
        child.getParentFile().mkdirs();
        child.createNewFile();
        CardJsonParser.deletePath(root.getPath());
        // deletePath removes the directory together with its subdirectory and file.
        assertFalse(root.exists());
    }
}
