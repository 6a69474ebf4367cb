/*
 * Checks how CardFactory2.parseCard turns feed JSON into typed cards, one card kind at a time. It
 * covers which fields land where, which inputs make parseCard return null, and what canShowCard
 * and canScroll decide. Input is written with single quotes and turned into double quotes by
 * parse, so no value may contain an apostrophe. The first test covers channel, we-media and
 * interest cards. The second covers list containers, header cards built from another card's
 * display info, and template cards chosen by template_id.
 */
package com.wellatro.news.ui.newslist.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.card.WeMediaHeaderCard;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CardFactory2;
import unnamed.JsonObject2;

/**
 * Robolectric supplies a working org.json; the plain Android unit-test jar only has stubs that
 * throw.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAndListCardsTest {

    /** Parses a feed item written with single quotes. */
    private static Card parse(String json) throws JSONException {
        // Every single quote becomes a double quote, so "{'a':'b'}" is parsed as {"a":"b"}.
        return CardFactory2.parseCard(new JsonObject2(json.replace('\'', '"')));
    }

    /**
     * Builds an interest_select item with valid complete categories of name, id and type.
     * withIncomplete adds one entry without a type, and that entry always begins with a comma, so
     * it needs valid of at least 1. interests(2, false) gives two entries, named n0 and n1.
     */
    private static String interests(int valid, boolean withIncomplete) {
        StringBuilder sb = new StringBuilder("{'ctype':'interest_select','categorys':[");
        for (int i = 0; i < valid; i++) {
            sb.append(i == 0 ? "" : ",").append("{'name':'n").append(i).append("','id':'i").append(i)
                    .append("','type':'t'}");
        }
        if (withIncomplete) {
            sb.append(",{'name':'x','id':'y'}");
        }
        return sb.append("]}").toString();
    }

    @Test
    public void channelWeMediaAndInterestCards() throws JSONException {
        // ChannelListCard: channels become RecommendChannelCards; display style defaults to "tab".
        ChannelListCard list = (ChannelListCard) parse("{'ctype':'channel_list','docid':'cl1','displayStyle':'icon',"
                + "'show_explore':true,'show_explore_reason':'why',"
                + "'channels':[{'channel_id':'c1','name':'A','type':'category','fromId':'f1'},{'channel_id':'c2','name':'B'}]}");
        // displayStyle is copied as given, and both channels are kept even though the second has
        // no type or fromId.
        assertEquals("icon", list.mDisplayStyle);
        assertTrue(list.show_explore);
        assertEquals("why", list.show_explore_reason);
        assertEquals(2, list.size());
        RecommendChannelCard c1 = list.contentList.get(0);
        assertEquals("c1", c1.id);
        assertEquals("A", c1.name);
        assertEquals("category", c1.type);
        assertEquals("f1", c1.fromId);
        // Each child links back to its list through parentCard.
        assertSame(list, c1.parentCard);
        ChannelListCard empty = (ChannelListCard) parse("{'ctype':'channel_list'}");
        // With no fields at all, the style falls back to "tab" and show_explore is false, yet the
        // card may still show.
        assertEquals("tab", empty.mDisplayStyle);
        assertFalse(empty.show_explore);
        assertTrue("shown even when empty", empty.canShowCard());

        // CardSearchChannelList: children take the card's ctype and pageid; a generated id without docid.
        CardSearchChannelList search = (CardSearchChannelList) parse("{'ctype':'search_channel_list','pageid':'p1',"
                + "'channels':[{'channel_id':'c1','name':'A','category':'music'},{'channel_id':'c2','name':'B'}]}");
        assertEquals(2, search.size());
        // Every child takes the list's ctype and pageid, whatever it carried itself.
        assertEquals("search_channel_list", search.contentList.get(1).cType);
        assertEquals("p1", search.contentList.get(1).pageId);
        assertSame(search, search.contentList.get(0).parentCard);
        assertTrue(search.isAmbiCard);
        assertTrue(search.canShowCard());
        // With no docid, the id is the hashCode of the ctype followed by the kept channel ids in
        // order, here "search_channel_list" + "c1" + "c2".
        assertEquals(String.valueOf("search_channel_listc1c2".hashCode()), search.id);
        // Media channels (id starting with "m", or type "media") are skipped; the later ones and the id stay.
        CardSearchChannelList media = (CardSearchChannelList) parse("{'ctype':'search_channel_list','channels':["
                + "{'channel_id':'c1','name':'A'},{'channel_id':'m9','name':'M'},{'channel_id':'c3','name':'C'}]}");
        // m9 is dropped, so only c1 and c3 remain, and only they enter the generated id.
        assertEquals(2, media.size());
        assertEquals(String.valueOf("search_channel_listc1c3".hashCode()), media.id);
        CardSearchChannelList mediaType = (CardSearchChannelList) parse("{'ctype':'search_channel_list','channels':["
                + "{'channel_id':'c4','name':'A','type':'media'},{'channel_id':'c5','name':'B'}]}");
        // Type "media" drops c4 and leaves one channel. Two are shown above, one is not.
        assertEquals(1, mediaType.size());
        assertFalse("one channel is not enough", mediaType.canShowCard());

        // ChannelRecommendCard: first doc fills title and images (non-empty urls only), channel required.
        String channel = "'channel':{'channel_id':'c1','name':'Ch'}";
        ChannelRecommendCard rec = (ChannelRecommendCard) parse("{'ctype':'channel_recommend','docid':'r1',"
                + "'force_docid':'f1','docs':[{'title':'T','docId':'d1','cardStyle':'s','tvName':'tv',"
                + "'image_urls':['u1','','u2','u3']},{'title':'ignored'}]," + channel + "}");
        assertEquals("T", rec.title);
        assertEquals("d1", rec.docId);
        assertEquals("s", rec.cardStyle);
        assertEquals("tv", rec.tvName);
        assertEquals("f1", rec.forceDocId);
        // Only the first doc is read. Its empty url is skipped, so ['u1','','u2','u3'] keeps
        // three.
        assertEquals(3, rec.imageUrls.size());
        assertEquals("c1", rec.channel.id);
        assertEquals("Ch", rec.channel.name);
        // hasRealDocId is false here even though docid and force_docid are both present.
        assertFalse(rec.hasRealDocId());
        // With no docs at all, the card still parses as long as the channel is present.
        assertTrue(parse("{'ctype':'channel_recommend'," + channel + "}") instanceof ChannelRecommendCard);
        // When a first doc is present, two non-empty urls or none reject the card, while three
        // pass.
        assertNull("two images", parse("{'ctype':'channel_recommend','docs':[{'title':'T',"
                + "'image_urls':['a','','b']}]," + channel + "}"));
        assertNull("no image_urls", parse("{'ctype':'channel_recommend','docs':[{'title':'T'}]," + channel + "}"));
        // The channel must have a name; an id alone is not enough.
        assertNull("no channel name", parse("{'ctype':'channel_recommend','channel':{'channel_id':'c1'}}"));
        assertNull("no channel", parse("{'ctype':'channel_recommend'}"));

        // ChannelSubscribeCard: "channel" -> 61 (fromId, name and type needed), "keyword" -> 62 (name only).
        ChannelSubscribeCard sub = (ChannelSubscribeCard) parse("{'ctype':'channel_subscribe','type':'channel',"
                + "'channel':{'fromId':'f1','name':'N','type':'t','image':'img','has_added':true},"
                + "'columns':[{'name':'tab1'},{'name':''},{'other':1}]}");
        // Type "channel" maps to 61 and needs fromId, name and type. Type "keyword" maps to 62 and
        // needs only a name.
        assertEquals(61, sub.type);
        assertTrue(sub.hasAdded);
        assertEquals("f1", sub.channel.fromId);
        assertEquals("N", sub.channel.name);
        assertEquals("t", sub.channel.type);
        assertEquals("img", sub.channel.image);
        // Both flags default to false when the channel omits them.
        assertFalse(sub.channel.unshareFlag);
        assertFalse(sub.channel.unSubscribable);
        // Of the three columns, only the one with a non-empty name survives; an empty name and a
        // missing name are both skipped.
        assertEquals(1, sub.channelSubTabs.size());
        assertEquals("tab1", sub.channelSubTabs.get(0));
        ChannelSubscribeCard keyword = (ChannelSubscribeCard) parse("{'ctype':'channel_subscribe','type':'keyword',"
                + "'channel':{'name':'K'}}");
        assertEquals(62, keyword.type);
        assertEquals("K", keyword.channel.name);
        // A keyword card leaves both channelType and channelSubTabs null instead of empty.
        assertNull(keyword.channelType);
        assertNull(keyword.channelSubTabs);
        // Any type besides "channel" or "keyword", or no type, rejects the card.
        assertNull("unknown type", parse("{'ctype':'channel_subscribe','type':'other','channel':{'name':'K'}}"));
        assertNull("no type", parse("{'ctype':'channel_subscribe','channel':{'name':'K'}}"));
        assertNull("no channel", parse("{'ctype':'channel_subscribe','type':'keyword'}"));
        assertNull("channel without type", parse("{'ctype':'channel_subscribe','type':'channel',"
                + "'channel':{'fromId':'f1','name':'N'}}"));
        assertNull("keyword without name", parse("{'ctype':'channel_subscribe','type':'keyword','channel':{'fromId':'f'}}"));

        // SearchResultWeMediaCard: media_domain is both the channelId and the channel's category.
        SearchResultWeMediaCard weMedia = (SearchResultWeMediaCard) parse("{'ctype':'search_result_wemedia',"
                + "'wemedia_info':{'channel_id':'m1','name':'W','image':'wi','media_domain':'tech'}}");
        assertEquals("W", weMedia.weMediaName);
        assertEquals("wi", weMedia.weMediaImgUrl);
        // media_domain fills two places: the card's channelId and the channel's category.
        // channel_id becomes the channel id.
        assertEquals("tech", weMedia.channelId);
        assertEquals("m1", weMedia.weMediaChannel.id);
        assertEquals("tech", weMedia.weMediaChannel.category);
        assertNull("no wemedia_info", parse("{'ctype':'search_result_wemedia','title':'t'}"));

        // SearchWeMediaFollowCard: channel_id is required; type defaults to "category".
        SearchWeMediaFollowCard follow = (SearchWeMediaFollowCard) parse("{'ctype':'search_wemedia_follow',"
                + "'wemedia_info':{'channel_id':'m1','name':'W','image':'wi','summary':'s','authentication':'a',"
                + "'bookcount':'12','source_type':1,'plus_v':2}}");
        assertEquals("m1", follow.weMediaFromId);
        // bookcount stays the string "12" instead of a number.
        assertEquals("12", follow.weMediaBookCount);
        assertEquals(1, follow.weMediaSrcType);
        assertEquals(2, follow.weMediaPlusV);
        // wemedia_info has no type, so "category" is filled in.
        assertEquals("category", follow.weMediaType);
        // getWeMediaChannel builds its channel from the card's own we-media fields.
        assertEquals("m1", follow.getWeMediaChannel().fromId);
        assertEquals("W", follow.getWeMediaChannel().name);
        assertEquals("category", follow.getWeMediaChannel().type);
        assertEquals("wi", follow.getWeMediaChannel().image);
        assertTrue(follow.showBookButtuon());
        // Without channel_id the card is rejected even though a name is present.
        assertNull("no channel_id", parse("{'ctype':'search_wemedia_follow','wemedia_info':{'name':'W'}}"));
        assertNull("no wemedia_info", parse("{'ctype':'search_wemedia_follow'}"));

        // InterestGraphCard: image and names from the banner; columns without a title are skipped.
        InterestGraphCard graph = (InterestGraphCard) parse("{'ctype':'interest_graph','docid':'g1','image':'top',"
                + "'banner':{'image':'b','name':'N','cover':'c','from_id':'f','article_title':'at','bookcount':'5'},"
                + "'columns':[{'title':'A','action_id':'1'},{'action_id':'2'},{'title':'B'}]}");
        assertEquals("g1", graph.id);
        // image comes from the banner ("b"); the top-level "top" is not used for it.
        assertEquals("b", graph.image);
        assertEquals("N", graph.name);
        assertEquals("c", graph.cover);
        assertEquals("f", graph.from_id);
        assertEquals("at", graph.article_title);
        assertEquals("5", graph.bookcount);
        // The column without a title is dropped. The one without action_id is kept and keeps its
        // title "B".
        assertEquals(2, graph.chnList.size());
        assertEquals("1", graph.chnList.get(0).actionId);
        assertEquals("B", graph.chnList.get(1).title);

        // InterestSelectCard: 13 complete interests are needed; incomplete ones do not count.
        InterestSelectCard select = (InterestSelectCard) parse(interests(13, true));
        // All 13 complete categories are kept, and the incomplete one is dropped.
        assertEquals(13, select.mDataList.size());
        // Twelve complete categories fail whether or not an incomplete one is added, so the
        // incomplete entry never counts toward 13.
        assertNull("12 valid of 13", parse(interests(12, true)));
        assertNull("only 12", parse(interests(12, false)));
        assertNull("no categorys", parse("{'ctype':'interest_select'}"));
    }

    @Test
    public void listContainersHeadersAndTemplates() throws JSONException {
        // NewsListCard: documents parsed as feed cards (unknown ctypes dropped), tagged with the list id.
        NewsListCard news = (NewsListCard) parse("{'ctype':'news_list','docid':'L1','cardSubType':'sub',"
                + "'cardDisplayInfo':{'description':'desc','headerTitle':'H'},"
                + "'documents':[{'docid':'n1','title':'t1'},{'ctype':'no_such_card','docid':'x'},{'ctype':'news','docid':'n2'}]}");
        // cardSubType and the display info's description are copied onto the list card.
        assertEquals("sub", news.cardSubType);
        assertEquals("desc", news.description);
        // A document with no ctype parses as News, while the unknown ctype is dropped, leaving n1
        // and n2.
        assertEquals(2, news.size());
        News first = (News) news.contentList.get(0);
        assertEquals("n1", first.id);
        assertEquals("t1", first.title);
        // Each child's newsListType is set to the list's docid.
        assertEquals("L1", first.newsListType);
        assertEquals("n2", news.contentList.get(1).id);
        assertTrue(news.canShowCard());
        NewsListCard govern = (NewsListCard) parse("{'ctype':'governAffair_newslist','documents':[{'docid':'n1'}]}");
        assertEquals(1, govern.size());
        // A governAffair list with one child parses but may not show; the next line shows two are
        // enough.
        assertFalse("governAffair needs two children", govern.canShowCard());
        assertTrue(((NewsListCard) parse("{'ctype':'governAffair_newslist','documents':[{'docid':'n1'},{'docid':'n2'}]}"))
                .canShowCard());

        // ColumnCard "column": banner required, items keep the first kept item's ctype, 3 items needed.
        String banner = "'banner':{'name':'B','from_id':'F','channel_name':'C'}";
        // The first %s is the docid. The second %s is appended inside the object as extra fields,
        // such as a price or pageid. ecAudio prefixes its docid with "e".
        String audio = "{'ctype':'audio','docid':'%s','title':'t','source':'s','image':'i'%s}";
        String ecAudio = "{'ctype':'ec_audio','docid':'e%s','title':'t','summary':'brief','image':'i','ec_3rd_id':'g',"
                + "'audio_src':'src','a_score':4%s}";
        // Of the five columns, e1 is dropped for not matching the first kept ctype, audio, and a9
        // for lacking a source. That leaves a1, a2 and a3 at indices 0 to 2.
        ColumnCard column = (ColumnCard) parse("{'ctype':'column','pageid':'P','impid':'I'," + banner + ",'columns':["
                + String.format(audio, "a1", "") + "," + String.format(ecAudio, "1", ",'price':1") + ","
                + String.format(audio, "a2", ",'pageid':'P2'") + ","
                + "{'ctype':'audio','docid':'a9','title':'t','image':'i'}," // no source: rejected
                + String.format(audio, "a3", "") + "]}");
        assertEquals("B", column.mBannerName);
        assertEquals("F", column.mFromId);
        assertEquals("C", column.mChannelName);
        assertFalse(column.mChannelUnshare);
        assertEquals(3, column.size());
        assertEquals("a2", column.contentList.get(1).id);
        // An item's own pageid wins. Items without one inherit the card's pageid, and they inherit
        // impid as well.
        assertEquals("P2", column.contentList.get(1).pageId);
        assertEquals("P", column.contentList.get(2).pageId);
        assertEquals("I", column.contentList.get(2).impId);
        assertEquals("s", column.contentList.get(0).mSource);
        assertSame(column, column.contentList.get(0).parentCard);
        // A plain column scrolls; the chargeable audio list below does not.
        assertTrue(column.canScroll());
        assertTrue(column.canShowCard());
        ColumnCard twoItems = (ColumnCard) parse("{'ctype':'column'," + banner + ",'columns':["
                + String.format(audio, "a1", "") + "," + String.format(audio, "a2", "") + "]}");
        assertFalse("column needs 3 items", twoItems.canShowCard());
        // Without a banner the items still parse, but the card may not show.
        ColumnCard noBanner = (ColumnCard) parse("{'ctype':'column','columns':[" + String.format(audio, "a1", "") + ","
                + String.format(audio, "a2", "") + "," + String.format(audio, "a3", "") + "]}");
        assertEquals(3, noBanner.size());
        assertFalse("no banner", noBanner.canShowCard());
        // ColumnItemCard "ec_audio": price as "N元"; a missing price or another ctype rejects the item.
        ColumnCard audioList = (ColumnCard) parse("{'ctype':'chargeable_audiolist'," + banner + ",'columns':["
                + String.format(ecAudio, "1", ",'price':9.9,'url':'u'") + "," + String.format(ecAudio, "2", ",'price':10")
                + "," + String.format(ecAudio, "3", "") + "," + String.format(ecAudio, "4", ",'price':-1") + ","
                + "{'ctype':'news','docid':'n','title':'t','image':'i'}]}");
        // chargeable_audiolist marks the channel as unshared.
        assertTrue(audioList.mChannelUnshare);
        assertFalse(audioList.canScroll());
        assertTrue(audioList.canShowCard());
        // ec3 has no price, ec4 has a negative price, and the news item has the wrong ctype, so
        // only ec1 and ec2 remain.
        assertEquals(2, audioList.size());
        ColumnItemCard ec = audioList.contentList.get(0);
        // The price is printed as a double followed by 元, so 9.9 gives "9.9元" and 10 gives
        // "10.0元".
        assertEquals("9.9元", ec.price);
        assertEquals("10.0元", audioList.contentList.get(1).price);
        assertEquals("brief", ec.briefInfo);
        assertEquals(4, ec.score);
        assertEquals("g", ec.globalId);
        assertEquals("src", ec.audioSrc);
        assertEquals("u", ec.url);
        // With no columns the audio list may not show. The three-item minimum is checked only for
        // "column"; two audio items show here.
        assertFalse(((ColumnCard) parse("{'ctype':'chargeable_audiolist'," + banner + ",'columns':[]}")).canShowCard());

        // BestArticleRecCard: expanded, id falls back to itemid, documents become type 1 items.
        BestArticleRecCard best = (BestArticleRecCard) parse("{'ctype':'relatedArticleList','itemid':'it1',"
                + "'recommendedReason':'R','documents':[{'docid':'d1','title':'T1','image':'i1','source':'S'},{'docid':'d2'}]}");
        assertTrue(best.expand);
        // There is no docid, so the id falls back to itemid.
        assertEquals("it1", best.id);
        assertEquals("relatedArticleList", best.cType);
        assertEquals("R", best.recommendedReason);
        // The second document has only a docid and still becomes an item.
        assertEquals(2, best.recCardItems.size());
        BestArticleRecCard.RecCardItem item = best.recCardItems.get(0);
        assertEquals(1, item.type);
        assertEquals("d1", item.id);
        assertEquals("T1", item.title);
        assertEquals("i1", item.image);
        assertEquals("S", item.source);

        // ThemeCenterItemCard: theme from the top level, actions from display_info, documents as cards.
        ThemeCenterItemCard theme = (ThemeCenterItemCard) parse("{'ctype':'theme_center_item','id':'th1','name':'Th',"
                + "'image':'ti','description':'dd','display_info':{'actionType':'a','action':'b','targetDisplayFlag':1,"
                + "'targetName':'tn'},'documents':[{'docid':'n1'},{'ctype':'no_such_card'},{'docid':'n2'}]}");
        assertEquals("th1", theme.getThemeInfo().id);
        assertEquals("Th", theme.themeInfo.name);
        assertEquals("ti", theme.themeInfo.image);
        assertEquals("dd", theme.themeInfo.description);
        assertEquals("a", theme.mDisplayInfo.actionType);
        assertEquals("b", theme.mDisplayInfo.action);
        assertEquals(1, theme.mDisplayInfo.targetDisplayFlag);
        assertEquals("tn", theme.mDisplayInfo.targetName);
        // The unknown ctype among documents is dropped. A document without ctype becomes News, as
        // in NewsListCard.
        assertEquals(2, theme.size());
        assertTrue(theme.contentList.get(1) instanceof News);
        assertTrue(theme.canShowCard());
        ThemeCenterItemCard emptyTheme = (ThemeCenterItemCard) parse("{'ctype':'theme_center_item','id':'th2'}");
        // Without display_info the display info stays null instead of empty, and without documents
        // the card may not show.
        assertNull(emptyTheme.mDisplayInfo);
        assertFalse("no documents", emptyTheme.canShowCard());

        // Headers made from another card's display info.
        CommonHeaderCard header = CommonHeaderCard.create(news, "header");
        // The header's id is the related card's id followed by the given ctype, "L1" + "header".
        assertEquals("L1header", header.id);
        assertEquals("header", header.cType);
        assertSame(news, header.relatedCard);
        OnlyTitleHeaderCard titleHeader = OnlyTitleHeaderCard.create(news);
        assertEquals("fake_only_header", titleHeader.cType);
        assertSame(news, titleHeader.relatedCard);
        // govern has no cardDisplayInfo, so neither header can be made from it.
        assertNull("no display info", CommonHeaderCard.create(govern, "header"));
        assertNull("no display info", OnlyTitleHeaderCard.create(govern));
        Card footerOnly = parse("{'docid':'n3','cardDisplayInfo':{'footerTitle':'f'}}");
        // A footer title alone does not count: at least one header field must be set.
        assertNull("all header fields empty", CommonHeaderCard.create(footerOnly, "header"));
        Card imageOnly = parse("{'docid':'n4','cardDisplayInfo':{'headerImage':'hi'}}");
        assertTrue(CommonHeaderCard.create(imageOnly, "header") != null);
        // A header image is enough for CommonHeaderCard, but OnlyTitleHeaderCard needs
        // headerTitle.
        assertNull("no header title", OnlyTitleHeaderCard.create(imageOnly));
        SearchWeMediaFollowCard follow = (SearchWeMediaFollowCard) parse("{'ctype':'search_wemedia_follow',"
                + "'wemedia_info':{'channel_id':'m1','name':'W'}}");
        WeMediaHeaderCard weHeader = WeMediaHeaderCard.create(follow, news);
        // The id is built like the common header's, from the related list's id plus the fixed
        // ctype.
        assertEquals("L1fake_wemedia_header", weHeader.id);
        assertEquals("fake_wemedia_header", weHeader.cType);
        assertSame(news, weHeader.relatedCard);
        assertTrue(weHeader.showBookButtuon());
        // The header reuses the very channel object from the follow card, not a copy.
        assertSame(follow.getWeMediaChannel(), weHeader.getWeMediaChannel());

        // Templates: template_id wins over ctype; title, image and bottom_l_text1 (and summary for 3002/3003) needed.
        String base = "'docid':'q1','ctype':'news','title':'Q','image':'i','topitem_id':'top','mtype':2,'btype':3,"
                + "'title_sn':4";
        Template3001 qa = (Template3001) parse("{'template_id':3001," + base + ",'bottom_l_text1':'b1',"
                + "'pic_bottom_r_text':'r'}");
        // template_id decides the class, so the ctype 'news' in base is ignored.
        assertEquals(3001, qa.templateId);
        assertEquals("q1", qa.id);
        assertEquals("Q", qa.title);
        // bottom_l_text1 goes into the nested bottom object, while mtype, btype and title_sn
        // become mType, bType and titleSn.
        assertEquals("b1", qa.bottom.bottomLeftText1);
        assertEquals("r", qa.picBottomRText);
        assertEquals("top", qa.topitemId);
        assertEquals(2, qa.mType);
        assertEquals(3, qa.bType);
        assertEquals(4, qa.titleSn);
        // pic_bottom_r_text is optional, but bottom_l_text1 is required.
        assertTrue(parse("{'template_id':3001," + base + ",'bottom_l_text1':'b1'}") instanceof Template3001);
        assertNull("no bottom text", parse("{'template_id':3001," + base + "}"));
        Template3002And3003 view = (Template3002And3003) parse("{'template_id':3002," + base
                + ",'bottom_l_text1':'b1','summary':'sum'}");
        assertEquals(3002, view.templateId);
        assertEquals("sum", view.summary);
        assertEquals("b1", view.bottom.bottomLeftText1);
        // 3002 and 3003 both parse to the same class, and both also need a summary.
        assertTrue(parse("{'template_id':3003," + base + ",'bottom_l_text1':'b1','summary':'s'}")
                instanceof Template3002And3003);
        assertNull("no summary", parse("{'template_id':3002," + base + ",'bottom_l_text1':'b1'}"));
        // This input drops base, so the card lacks image, docid and the other base fields, and it
        // is rejected.
        assertNull("no image", parse("{'template_id':3002,'title':'Q','bottom_l_text1':'b1','summary':'s'}"));
        // An unknown template_id gives null instead of falling back to the ctype 'news'.
        assertNull("unknown template", parse("{'template_id':3999," + base + ",'bottom_l_text1':'b1','summary':'s'}"));
    }
}
