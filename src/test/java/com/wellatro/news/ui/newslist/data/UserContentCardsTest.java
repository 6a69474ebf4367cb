/*
 * Checks how CardFactory2.parseCard turns user-made feed JSON into typed cards, with one JSON
 * string per case and then assertions on the fields of the card that comes back. Most cases go
 * through the parse helpers, which feed single-quoted JSON to JsonObject2 and, when given a class,
 * first assert that the ctype and dtype were sent to that card class. The first test covers jokes,
 * pictures, jike and news-like-jike cards. The second covers themes, theme lists, timelines, PK,
 * testing, knowledge and one-word-info cards. Rejection is tested by expecting a null card from
 * the factory.
 */
package com.wellatro.news.ui.newslist.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.CardFactory2;
import unnamed.JsonObject2;

/**
 * Runs under Robolectric, which supplies the Android framework classes on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UserContentCardsTest {

    /** Parses the json (single quotes allowed) through the feed's entry point. */
    private static Card parse(String json) throws Exception {
        // Goes through the factory rather than a card constructor, so each case also tests that
        // the ctype/dtype pair is sent to the expected card class; a rejected card comes back as
        // null.
        return CardFactory2.parseCard(new JsonObject2(json));
    }

    /**
     * Typed variant: the message holds both the input JSON and the card's toString, so a card that
     * went to the wrong class shows what was built instead, and the unchecked cast only runs after
     * isInstance has passed.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Card> T parse(String json, Class<T> type) throws Exception {
        Card card = parse(json);
        assertTrue(json + " -> " + card, type.isInstance(card));
        return (T) card;
    }

    /**
     * Each section builds one card and checks the fields it mapped, including the entries the
     * parser drops or marks as missing.
     */
    @Test
    public void jokesPicturesAndJikeCards() throws Exception {
        // Joke: the first sized image is shown; sizes, GIF and long-image flags come from img_scores.
        JokeCard joke = parse("{'ctype':'joke','dtype':1,'docid':'j1','summary':'a joke','ugc_id':'u9',"
                + "'image_urls':['long.jpg','anim.gif','nosize.jpg'],"
                + "'img_scores':{'long.jpg':{'w':100,'h':500,'format':'JPG'},"
                + "'anim.gif':{'w':200,'h':100,'format':'GIF'},'nosize.jpg':{'w':0,'h':80}},"
                + "'keywords':['fun','','cats'],"
                + "'amazing_comments':[{'comment_id':'c1','comment':'lol','nickname':'bob','like':5},'not an object'],"
                + "'author_info':{'nickname':'ann','profile':'p.png','utk':'t1'}}", JokeCard.class);
        assertEquals("j1", joke.id);
        assertEquals(1, joke.displayType);
        // long.jpg is the first URL and has a nonzero size in img_scores, so it becomes the
        // display image even though it is not the last one listed.
        assertEquals("long.jpg", joke.image);
        // One entry per image URL in order: anim.gif has format GIF and gets 1, while long.jpg and
        // nosize.jpg get 0, and the missing size does not change its type.
        assertArrayEquals(new int[]{0, 1, 0}, joke.picTypeArray);
        assertEquals(3, joke.jokeImgItemInfos.size());
        // At 100 wide and 500 high the first image counts as long; anim.gif at 200 by 100 does
        // not.
        assertTrue(joke.jokeImgItemInfos.get(0).isLongImg);
        assertFalse(joke.jokeImgItemInfos.get(1).isLongImg);
        // nosize.jpg has w 0, so it gets no size and is also left out of pictureArrayMap two lines
        // below, though it still has an item info.
        assertNull(joke.jokeImgItemInfos.get(2).size);
        assertEquals(500, joke.pictureArrayMap.get("long.jpg").height);
        assertEquals(1, joke.pictureArrayMap.get("anim.gif").type);
        assertFalse(joke.pictureArrayMap.containsKey("nosize.jpg"));
        // The empty keyword is dropped between "fun" and "cats".
        assertEquals(Arrays.asList("fun", "cats"), joke.keywords);
        // The plain string in amazing_comments is skipped, so only the one object comment remains.
        assertEquals(1, joke.amazing_comments.size());
        assertEquals("c1", joke.amazing_comments.get(0).id);
        assertEquals("lol", joke.amazing_comments.get(0).comment);
        assertEquals(5, joke.amazing_comments.get(0).likeCount);
        assertEquals("ann", joke.mAuthorInfo.nikeName);
        assertEquals("t1", joke.mAuthorInfo.utk);
        assertTrue(JokeCard.JokeHeaderInfoEffective(joke));
        assertEquals("u9", joke.ugcId);
        assertEquals(Card.PageType.Joke, joke.getPageType());

        // Images without img_scores give no display image, and the display type becomes 10.
        JokeCard unsized = parse("{'ctype':'joke','dtype':2,'docid':'j2','image':'x.jpg','image_urls':['x.jpg']}",
                JokeCard.class);
        // The image field 'x.jpg' is overwritten with an empty string because no img_scores entry
        // gives it a size.
        assertEquals("", unsized.image);
        // dtype 2 is replaced by 10 in this case, so callers must not assume displayType equals
        // the sent dtype.
        assertEquals(10, unsized.displayType);
        // Absent img_scores, amazing_comments and author_info leave these fields null rather than
        // empty.
        assertNull(unsized.picTypeArray);
        assertNull(unsized.amazing_comments);
        assertNull(unsized.mAuthorInfo);

        // A "joke" with dtype 6 is a picture.
        PictureCard picture = parse("{'ctype':'joke','dtype':6,'docid':'p1','title':'cat','image':'cat.jpg',"
                + "'width':640,'height':480}", PictureCard.class);
        assertEquals("cat.jpg", picture.image);
        assertEquals("cat", picture.title);
        assertEquals(640, picture.width);
        assertEquals(480, picture.height);
        // ctype 'joke' with dtype 6 builds a PictureCard, whose page type is Beauty rather than
        // Joke.
        assertEquals(Card.PageType.Beauty, picture.getPageType());

        // Jike: we-media info fills the channel's gaps from media_*; "gif" matches in any case.
        JikeCard jike = parse("{'ctype':'jike','docid':'k1','summary':'s','inlink':'http://orig','ugc_id':'u1',"
                + "'publish_date':'2020-01-02','image_urls':['a.gif','b.jpg','c.jpg'],"
                + "'img_scores':{'a.gif':{'w':100,'h':400,'format':'gif'},'b.jpg':{'w':100,'h':400,'format':'jpg'},"
                + "'c.jpg':{'w':100,'h':0,'format':'jpg'}},"
                + "'wemedia_info':{'fromId':'m1','media_name':'Media','media_pic':'m.png','authentication':'auth'},"
                + "'amazing_comments':[{'comment_id':'c2','comment':'nice'}],"
                + "'author_info':{'nickname':'kim','profile':'k.png','utk':'t2'}}", JikeCard.class);
        assertEquals("k1", jike.id);
        assertEquals("http://orig", jike.originalDocUrl);
        assertEquals("2020-01-02", jike.publishDate);
        // wemedia_info has no domain field here, so the channel's category comes out as the fixed
        // category string checked below.
        Channel media = jike.getWeMediaChannel();
        assertEquals("m1", media.fromId);
        assertEquals("Media", media.name);
        assertEquals("m.png", media.image);
        assertEquals("即刻", media.category);
        assertEquals("auth", jike.weMediaAuthentication);
        assertEquals(3, jike.jikeImgItemInfos.size());
        // a.gif has format 'gif' and gets type 1; b.jpg at the same 100 by 400 gets type 2.
        assertEquals(1, jike.jikeImgItemInfos.get(0).type);
        assertEquals(2, jike.jikeImgItemInfos.get(1).type);
        // c.jpg has h 0, so like the zero-width joke image it gets no size.
        assertNull(jike.jikeImgItemInfos.get(2).size);
        assertEquals(1, jike.picTypeArray[0]);
        assertEquals("nice", jike.amazingComments.get(0).comment);
        assertEquals("kim", jike.mAuthorInfo.nikeName);
        assertEquals("u1", jike.ugcId);

        // "related_wemedia" is the fallback; a summary alone (no images) is enough.
        JikeCard related = parse("{'ctype':'jike','docid':'k2','summary':'text only',"
                + "'related_wemedia':{'fromId':'m2','name':'Other','media_domain':'sports'}}", JikeCard.class);
        // With no wemedia_info the channel comes from related_wemedia, where 'name' is read
        // instead of 'media_name' and media_domain sets the category.
        assertEquals("Other", related.weMediaChannel.name);
        assertEquals("sports", related.weMediaChannel.category);
        // No image_urls gives an empty list, not null, and the card is still kept because the
        // summary has text.
        assertTrue(related.imageUrls.isEmpty());

        // Rejected by checkCardInfo: neither an image nor a summary; no media name; no fromId.
        String[] rejected = {
                "{'ctype':'jike','docid':'k3','summary':'','wemedia_info':{'fromId':'m1','media_name':'Media'}}",
                "{'ctype':'jike','docid':'k4','summary':'s','wemedia_info':{'fromId':'m1'}}",
                "{'ctype':'jike','docid':'k5','summary':'s','wemedia_info':{'channel_id':'ch','media_name':'Media'}}"};
        for (String json : rejected) {
            // Each rejected input must make the factory return null; the JSON is the assertion
            // message so a failure names the case.
            assertNull(json, CardFactory2.parseCard(new JsonObject2(json)));
        }

        // News like jike: the news fields and the we-media channel.
        NewsLikeJike likeJike = parse("{'ctype':'news_like_jike','docid':'n1','content':'body',"
                + "'channel_name':'tech','like':7,'hard_sticky':true,"
                + "'wemedia_info':{'channel_id':'ch1','fromId':'f1','name':'WM'}}", NewsLikeJike.class);
        assertEquals("n1", likeJike.id);
        assertEquals("body", likeJike.content);
        assertEquals("tech", likeJike.channelName);
        assertEquals(7, likeJike.likeCount);
        assertTrue(likeJike.hardSticky);
        assertEquals("f1", likeJike.getWeMediaChannel().fromId);
        assertEquals("WM", likeJike.getWeMediaChannel().name);
        // Without wemedia_info this card type has no channel at all, while jike cards reject such
        // input.
        assertNull(parse("{'ctype':'news_like_jike','docid':'n2'}", NewsLikeJike.class).getWeMediaChannel());
    }

    @Test
    public void otherUserMadeCards() throws Exception {
        // Theme: needs a featured comment with text.
        ThemeCard theme = parse("{'ctype':'theme','docid':'t1','title':'Topic','summary':'about','url':'http://t',"
                + "'join_count':42,'author_info':{'nickname':'host','profile':'h.png','utk':'t3'},"
                + "'amazing_comment':{'comment_id':'ac1','comment':'best','nickname':'fan','profile':'f.png'}}",
                ThemeCard.class);
        assertEquals("Topic", theme.title);
        assertEquals("about", theme.summary);
        assertEquals(42, theme.joinCount);
        assertEquals("host", theme.authorInfo.nikeName);
        assertEquals("ac1", theme.amazingComment.commentId);
        assertEquals("best", theme.amazingComment.comment);
        assertEquals("fan", theme.amazingComment.nickname);
        // A featured comment whose text is empty counts the same as no featured comment: the theme
        // is rejected.
        assertNull(parse("{'ctype':'theme','docid':'t2','title':'T','amazing_comment':{'comment_id':'x','comment':''}}"));
        assertNull(parse("{'ctype':'theme','docid':'t3','title':'T'}"));

        // Theme center list: at least four themes; entries that are not objects do not count.
        String item = "{'id':'th%d','name':'Theme %d','image':'i.png','description':'d',"
                + "'display_info':{'actionType':'open','action':'go','targetDisplayFlag':2,'targetName':'tn'},"
                + "'documents':[{'ctype':'news','docid':'d%d','title':'doc'},{'ctype':'no_such_type'}]}";
        // The list starts with a non-object entry, so the three themes added below are preceded by
        // one entry that must not be counted.
        StringBuilder threeThemes = new StringBuilder("'nope'");
        for (int i = 1; i <= 3; i++) {
            threeThemes.append(',').append(String.format(item, i, i, i));
        }
        // Adding a fourth theme reaches the minimum of four; threeThemes alone is reused below as
        // the case that is too short.
        String themes = threeThemes + "," + String.format(item, 4, 4, 4);
        ThemeCenterListCard list = parse("{'ctype':'theme_center_list','docid':'l1','cardSubType':'sub',"
                + "'themes':[" + themes + "]}", ThemeCenterListCard.class);
        assertEquals("sub", list.cardSubType);
        // 'nope' plus four themes gives four items, and the list can scroll.
        assertEquals(4, list.contentList.size());
        assertTrue(list.canScroll());
        ThemeCenterItemCard first = (ThemeCenterItemCard) list.contentList.get(0);
        assertEquals("th1", first.getThemeInfo().id);
        assertEquals("Theme 1", first.themeInfo.name);
        assertEquals("open", first.mDisplayInfo.actionType);
        assertEquals(2, first.mDisplayInfo.targetDisplayFlag);
        // Each theme carries two documents, but the one with an unknown ctype is dropped, leaving
        // only the news document.
        assertEquals(1, first.contentList.size());
        assertTrue(first.contentList.get(0) instanceof News);
        assertEquals("d1", first.contentList.get(0).id);
        // 'nope' plus three themes counts as three, below four, so the list is rejected.
        assertNull(parse("{'ctype':'theme_center_list','docid':'l2','themes':[" + threeThemes + "]}"));
        assertNull(parse("{'ctype':'theme_center_list','docid':'l3'}"));

        // Hot tracking timeline: entries without a desc are dropped.
        HotTrackingTimelineCard timeline = parse("{'ctype':'hot_tracking_timeline','docid':'h1','title':'Event',"
                + "'timelines':[{'docid':'e1','desc':'started','datetime':'08:00'},{'docid':'e2','desc':''},"
                + "{'desc':'grew'}]}", HotTrackingTimelineCard.class);
        assertEquals("Event", timeline.title);
        // Of the three entries, e2 has an empty desc and is dropped; the third has no docid and is
        // still kept, giving 2.
        assertEquals(2, timeline.getItemCount());
        assertEquals("started", timeline.getTimelines().get(0).getDesc());
        assertEquals("08:00", timeline.getTimelines().get(0).getDateTime());
        assertEquals("grew", timeline.getTimelines().get(1).getDesc());
        HotTrackingTimelineCard noTimelines = parse("{'ctype':'hot_tracking_timeline','docid':'h2'}",
                HotTrackingTimelineCard.class);
        // A missing timelines array gives an empty list and zero items, not null.
        assertTrue(noTimelines.getTimelines().isEmpty());
        assertEquals(0, noTimelines.getItemCount());

        // PK: yes/no votes, 0 when missing.
        PKCard pk = parse("{'ctype':'pk','docid':'pk1','title':'Cats or dogs','summary':'vote','url':'http://pk',"
                + "'image':'pk.png','yesActionName':'Cats','noActionName':'Dogs','yes':12,'no':3}", PKCard.class);
        assertEquals("Cats or dogs", pk.title);
        assertEquals("vote", pk.summary);
        assertEquals("Cats", pk.yesActionName);
        assertEquals("Dogs", pk.noActionName);
        assertEquals(12, pk.yesCount);
        assertEquals(3, pk.noCount);
        // isIntegral is true for this fully filled card and false for the title-only one below,
        // whose vote counts default to 0.
        assertTrue(pk.isIntegral());
        PKCard noVotes = parse("{'ctype':'pk','docid':'pk2','title':'T'}", PKCard.class);
        assertEquals(0, noVotes.yesCount);
        assertEquals(0, noVotes.noCount);
        assertFalse(noVotes.isIntegral());

        // Testing: "done" is the attendee count.
        TestingCard testing = parse("{'ctype':'testing','docid':'ts1','title':'Quiz','summary':'try',"
                + "'url':'http://q','actionName':'Start','done':1500,'description':'ten questions'}",
                TestingCard.class);
        assertEquals("Quiz", testing.title);
        assertEquals("try", testing.summary);
        assertEquals("Start", testing.actionName);
        // The JSON key 'done' is mapped to the attendees field.
        assertEquals(1500, testing.attendees);
        assertEquals("ten questions", testing.description);

        // Knowledge: the base fields.
        KnowledgeCard knowledge = parse("{'ctype':'knowledge','docid':'kn1','dtype':3,'title':'Why?',"
                + "'url':'http://k','cardDisplayInfo':{'headerTitle':'Q&A'}}", KnowledgeCard.class);
        assertEquals("kn1", knowledge.id);
        assertEquals("knowledge", knowledge.cType);
        assertEquals(3, knowledge.displayType);
        assertEquals("Why?", knowledge.title);
        // The cardDisplayInfo object becomes mDisplayInfo, which is shared by cards of other
        // types.
        assertEquals("Q&A", knowledge.mDisplayInfo.headerTitle);

        // One word info: its own fields and the content fields.
        OneWordInfoCard info = parse("{'ctype':'one_word_info','docid':'o1','summary':'short',"
                + "'info_content':'Rain today','publish_source':'Weather','publish_time':1600000000000,"
                + "'source_docid':'src1'}", OneWordInfoCard.class);
        assertEquals("o1", info.id);
        assertEquals("short", info.summary);
        assertEquals("Rain today", info.getInfoContent());
        assertEquals("Weather", info.getPublishSource());
        // 1600000000000 is above the int maximum of 2147483647, so this checks that publish_time
        // is read as a long without truncation.
        assertEquals(1600000000000L, info.getPublishTime());
        assertEquals("src1", info.getSourceDocId());
    }
}
