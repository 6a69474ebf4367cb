/*
 * Tests that CardFactory2.parseCard turns single-quoted feed JSON into the right card subclass for
 * local, life, video and live cards, and that it returns null when required fields are missing.
 * Each case builds a JSON string, parses it through one of the two parse helpers, and checks the
 * parsed fields as a list so that one assertion shows every mismatch at once. Robolectric runs the
 * tests, and no state is shared between cases.
 */
package com.wellatro.news.ui.newslist.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.card.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.CardFactory2;
import unnamed.JsonObject2;

@RunWith(RobolectricTestRunner.class)
public class LocalAndVideoCardsTest {

    /** Parses the json (single quotes allowed) through the feed's entry point. */
    private static Card parse(String json) throws Exception {
        // Unlike MarketAndOfferCardsTest, the text is handed over without swapping quotes, so the
        // single quotes reach JsonObject2 as written.
        return CardFactory2.parseCard(new JsonObject2(json));
    }

    /**
     * The cast after the isInstance check cannot fail. isInstance(null) is false, so calling this
     * with Card.class also asserts that a card was produced at all.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Card> T parse(String json, Class<T> type) throws Exception {
        Card card = parse(json);
        // The message holds both the input JSON and the result, so a failure shows whether parsing
        // gave null or a card of another class.
        assertTrue(json + " -> " + card, type.isInstance(card));
        return (T) card;
    }

    /**
     * Covers card types whose required fields are all present, and also the inputs with a missing
     * required field, which must give null rather than a half-filled card.
     */
    @Test
    public void localAndLifeCardsAreParsedAndIncompleteOnesRejected() throws Exception {
        // City activity: header from cardDisplayInfo (its action is the landing url), title from "text",
        // only the first image; an empty image list leaves image null.
        CityActivityCard city = parse("{'ctype':'city_activity','docid':'c1','title':'ignored','text':'Lantern fair',"
                + "'url':'http://c/1','location':'Park','date':'2024-02-10','images':['i1','i2'],"
                + "'cardDisplayInfo':{'headerName':'Near you','headerIcon':'ico','headerNameColor':'#ff0000',"
                + "'action':'http://land'}}", CityActivityCard.class);
        // The 'title' key holds 'ignored', yet the title is "Lantern fair" from 'text'. The date
        // string is kept exactly as given, and only i1 of the two images survives.
        assertEquals(Arrays.asList("c1", "Lantern fair", "http://c/1", "Park", "2024-02-10", "i1"),
                Arrays.asList(city.id, city.title, city.url, city.mLocation, city.date, city.image));
        assertEquals(Arrays.asList("Near you", "ico", "#ff0000", "http://land"),
                Arrays.asList(city.mHeaderTitle, city.mHeaderIconUrl, city.mHeaderColor, city.mLandingUrl));
        // An empty cardDisplayInfo object still lets the card parse, because the typed parse
        // asserts a CityActivityCard before .image is read.
        assertNull(parse("{'ctype':'city_activity','docid':'c2','text':'t','images':[],"
                + "'cardDisplayInfo':{}}", CityActivityCard.class).image);
        // Without cardDisplayInfo or images the card still parses, with no header.
        CityActivityCard bare = parse("{'ctype':'city_activity','docid':'c3','text':'t'}", CityActivityCard.class);
        assertNull(bare.mHeaderTitle);

        // Itinerary: name from "text"; missing fields stay null (url too, replacing the base url).
        ItineraryCard trip = parse("{'ctype':'itinerary','docid':'t1','text':'Flight CA981','date':'05-01',"
                + "'location':'PEK'}", ItineraryCard.class);
        assertEquals(Arrays.asList("Flight CA981", "05-01", "PEK"), Arrays.asList(trip.name, trip.date, trip.location));
        assertNull(trip.url);

        // Each snake_case key maps to a field of the same name, and values such as the degree sign
        // in "21°" pass through unchanged.
        SmallWeatherCard weather = parse("{'ctype':'small_weather','docid':'w1','icon_pic':'sun.png',"
                + "'temperature':'21°','air_quality':'good','landing_url':'http://weather'}", SmallWeatherCard.class);
        assertEquals(Arrays.asList("sun.png", "21°", "good", "http://weather"),
                Arrays.asList(weather.icon_pic, weather.temperature, weather.air_quality, weather.landing_url));

        // Suicide help: all four extra fields are needed; the footer is fixed and opens moreInfoUrl,
        // replacing any cardDisplayInfo of the json.
        String extra = "'bgImgUrl':'bg','phonebgUrl':'pbg','moreInfoUrl':'http://more'";
        // The JSON's own footerTitle 'x' and actionType 'app' are present only to show that the
        // fixed footer overwrites them.
        SuicideHelpCard help = parse("{'ctype':'suicide_help','docid':'s1','cardDisplayInfo':{'footerTitle':'x',"
                + "'actionType':'app'},'extra':{" + extra + ",'phoneNumber':'400-161-9995'}}", SuicideHelpCard.class);
        assertEquals(Arrays.asList("bg", "pbg", "400-161-9995"),
                Arrays.asList(help.mBgUrl, help.mPhoneBgUrl, help.mPhoneNumber));
        // The footer action is the moreInfoUrl from "extra", and its action type becomes "url" no
        // matter what the input says.
        assertEquals(Arrays.asList("更多免费咨询", "url", "http://more"), Arrays.asList(
                help.mDisplayInfo.footerTitle, help.mDisplayInfo.actionType, help.mDisplayInfo.action));
        // Here phoneNumber is the only one of the four extra fields left out, and that alone is
        // enough for no card.
        assertNull(parse("{'ctype':'suicide_help','docid':'s2','extra':{" + extra + "}}"));
        assertNull(parse("{'ctype':'suicide_help','docid':'s3'}"));

        // Static extend: needs cardDisplayInfo.targetImageUrl.
        StaticExtendCard ext = parse("{'ctype':'static_extend','docid':'e1','cardSubType':'banner',"
                + "'cardDisplayInfo':{'actionType':'url','action':'http://a','targetImageUrl':'http://img'}}",
                StaticExtendCard.class);
        assertEquals(Arrays.asList("banner", "url", "http://a", "http://img"),
                Arrays.asList(ext.cardSubType, ext.actionType, ext.action, ext.targetImgUrl));
        // Only targetImageUrl is missing, so this shows it is the field that decides whether a
        // static extend card is built.
        assertNull(parse("{'ctype':'static_extend','docid':'e2','cardDisplayInfo':{'actionType':'url',"
                + "'action':'http://a'}}"));

        // External search: needs a url.
        assertEquals("http://s", parse("{'ctype':'external_search','docid':'x1','url':'http://s'}",
                CardExternalSearch.class).url);
        assertNull(parse("{'ctype':'external_search','docid':'x2','title':'no url'}"));

        // Title and banner cards: the base fields only, including cardDisplayInfo.
        Class<?>[] plain = {BroadcastingStationTitleCard.class, JokeTitleCard.class, ThemeChannelBannerCard.class};
        String[] plainTypes = {"broadcasting_station_title", "joke_title", "theme_channel_banner"};
        for (int i = 0; i < plain.length; i++) {
            Card card = parse("{'ctype':'" + plainTypes[i] + "','dtype':3,'docid':'p" + i + "','title':'T" + i
                    + "','image':'im','url':'http://p','cardDisplayInfo':{'headerName':'H'}}", Card.class);
            // This is exact class equality, so a subclass of the expected card would fail even
            // though the typed parse would accept it.
            assertEquals(plain[i], card.getClass());
            assertEquals(Arrays.asList(plainTypes[i], "p" + i, "T" + i, "im", "http://p", "H"), Arrays.asList(
                    card.cType, card.id, card.title, card.image, card.url, card.mDisplayInfo.headerName));
            // dtype 3 in the JSON becomes displayType 3.
            assertEquals(3, card.displayType);
        }

        // Novel promotion: content fields plus the book of "app_info" (clickcount kept as a string).
        NovelPromotionCard novel = parse("{'ctype':'novel_promotion','docid':'n1','title':'Read','summary':'sum',"
                + "'app_info':{'from_id':'f1','authorname':'Author','bookname':'Book','cover':'http://cover',"
                + "'clickcount':1200,'uuid':'u1'}}", NovelPromotionCard.class);
        assertEquals("sum", novel.summary);
        NovelPromotionCard.AppInfo book = novel.appInfo;
        // clickcount is a JSON number, 1200, but it comes back as the string "1200".
        assertEquals(Arrays.asList("f1", "Author", "Book", "http://cover", "1200", "u1"),
                Arrays.asList(book.fromId, book.authorName, book.bookName, book.cover, book.clickcount, book.uuid));
    }

    /**
     * Video cards read many nested objects. The first JSON mixes valid entries with empty objects
     * and non-objects to show which ones are kept.
     */
    @Test
    public void videoAndLiveCardsAreParsed() throws Exception {
        VideoLiveCard video = parse("{'ctype':'video','dtype':0,'docid':'v1','title':'Clip','image':'img1',"
                + "'source':'src','video_url':'http://v.mp4','duration':95,'display_mode':'immersive',"
                + "'finish_play':'share','sdk_provider':'youku','v_width':320,'v_height':180,"
                + "'cover_pictures':['cov1','cov2'],"
                + "'wemedia_info':{'channel_id':'w1','fromId':'wf1','type':'media','image':'wimg','name':'WName',"
                + "'summary':'wsum'},"
                + "'related_wemedia':{'channel_id':'r1','fromId':'rf1','type':'rtype','media_pic':'rpic',"
                + "'media_name':'RName','media_summary':'rsum'},"
                + "'author_info':{'nickname':'nick','profile':'http://prof','utk':'utk1'},"
                + "'theme_infos':[{'name':'Cats','fromid':'t1','channelName':'CatChan'},{}],"
                + "'youku_prmt':{'l_h5':'http://h5','l_cover':'yc','l_title':'YT'},"
                + "'video_urls':[{'quality':2,'default':true,'size':1024,'url':'http://hd'},{},'not an object']}",
                VideoLiveCard.class);
        // srcDocId is not in the JSON, yet it comes back as the docid "v1".
        assertEquals(Arrays.asList("v1", "Clip", "img1", "http://v.mp4", "v1"),
                Arrays.asList(video.id, video.title, video.image, video.videoUrl, video.srcDocId));
        // duration 95 becomes videoDuration 95, with no unit conversion.
        assertEquals(95, video.videoDuration);
        // display_mode 'immersive' maps to PLAY_IMMERSE and finish_play 'share' maps to
        // FINISH_SHARE. The second video checks 'detailpage' and a missing finish_play.
        assertEquals(BaseVideoLiveCard.PLAY_IMMERSE, video.getPlayPosition());
        assertEquals(BaseVideoLiveCard.FINISH_SHARE, video.finishMode);
        assertEquals("cov1", video.mCoverPicture);
        // v_width and v_height become picWidth and picHeight. The same two values also size the
        // cover built in the second case.
        assertEquals(Arrays.asList(320, 180), Arrays.asList(video.picWidth, video.picHeight));
        // related_wemedia is read after wemedia_info, so its fields win.
        Channel media = video.getWeMediaChannel();
        assertEquals(Arrays.asList("r1", "rf1", "rtype", "rpic", "RName", "rsum"),
                Arrays.asList(media.id, media.fromId, media.type, media.image, media.name, media.summary));
        UgcInfo author = video.getUgcInfo();
        assertEquals(Arrays.asList("nick", "http://prof", "utk1"),
                Arrays.asList(author.nikeName, author.profile, author.utk));
        // The two theme_infos entries give one theme, because the empty {} is not counted.
        assertEquals(1, video.getAllThemeVineInfos().size());
        ThemeVineInfo theme = video.getSingleThemeVineInfo();
        assertEquals(Arrays.asList("Cats", "t1", "CatChan"), Arrays.asList(theme.name, theme.fromid, theme.channelName));
        // The promotion block's l_cover and l_title become the card's cover and title. l_h5 is
        // given but not asserted here.
        assertTrue(video.isYoukuCard());
        assertEquals(Arrays.asList("yc", "YT"), Arrays.asList(video.youkuCard.cover, video.youkuCard.title));
        // Only object entries become sources; missing keys give quality -1, size 0 and url "".
        assertEquals(2, video.videoUrls.size());
        VideoSource hd = video.videoUrls.get(0);
        VideoSource blank = video.videoUrls.get(1);
        // size is compared as 1024L and 0L, so it is a long, while quality is an int. The default
        // quality for a missing key is -1, not 0.
        assertEquals(Arrays.<Object>asList(2, true, 1024L, "http://hd", -1, false, 0L, ""), Arrays.<Object>asList(
                hd.quality, hd.isDefault, hd.size, hd.url, blank.quality, blank.isDefault, blank.size, blank.url));
        // No review field is given, yet the card counts as passed review and neither under review
        // nor failed.
        assertTrue(video.isPassReview());
        assertFalse(video.isUnderReview() || video.isReviewFailed());

        // Without related_wemedia the source is wemedia_info's; without covers the cover is built from image.
        VideoLiveCard plain = parse("{'ctype':'video','docid':'v2','image':'img2','display_mode':'detailpage',"
                + "'v_width':640,'v_height':360,'wemedia_info':{'channel_id':'w1','fromId':'wf1','type':'media',"
                + "'image':'wimg','name':'WName','summary':'wsum'}}", VideoLiveCard.class);
        media = plain.getWeMediaChannel();
        assertEquals(Arrays.asList("w1", "wf1", "media", "wimg", "WName", "wsum"),
                Arrays.asList(media.id, media.fromId, media.type, media.image, media.name, media.summary));
        assertEquals(BaseVideoLiveCard.PLAY_DETAIL, plain.getPlayPosition());
        assertEquals(BaseVideoLiveCard.FINISH_BASE, plain.finishMode);
        // No cover_pictures are given, so the cover is built from image "img2" plus the v_width
        // and v_height, 640 and 360, as webp_640x360.
        assertEquals("http://i3.go2yd.com/image/img2?type=webp_640x360", plain.mCoverPicture);
        // Without video_urls or author_info the lists and objects stay null instead of empty.
        assertNull(plain.videoUrls);
        assertNull(plain.ugcInfo);

        // Live cards: the content fields and the live state.
        NewsLiveCard live = parse("{'ctype':'news_live','docid':'l1','title':'Live','summary':'s','status':1,"
                + "'online_users':12345678901,'has_chatroom':true,'has_compere':true}", NewsLiveCard.class);
        assertEquals(Arrays.<Object>asList("l1", "Live", "s", 1, 12345678901L, true, true), Arrays.<Object>asList(
                live.id, live.title, live.summary, live.liveStatus, live.onlineUsers, live.hasChatRoom, live.hasAnchor));

        // has_compere is absent here, so hasAnchor defaults to false.
        ImageTextLiveCard text = parse("{'ctype':'image_text_live','docid':'it1','title':'Report','status':2,"
                + "'online_users':42,'has_chatroom':true}", ImageTextLiveCard.class);
        assertEquals(Arrays.<Object>asList("it1", "Report", 2, 42L, true, false), Arrays.<Object>asList(
                text.id, text.title, text.liveStatus, text.onlineUsers, text.hasChatRoom, text.hasAnchor));
    }
}
