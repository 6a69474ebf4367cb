/*
 * Exercises the comic records: an album parsed from a full JSON fixture, its two chapters, and the
 * shared Dummy objects returned for missing input. It also sends the album through a parcelled
 * Intent as a Serializable extra. The second test covers the list card that keeps only album
 * children and the scrolling operational card whose documents pass through the card factory. It
 * also covers CategoryContext, which refills its own fields on each createFrom call.
 */
package com.wellatro.news.data.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.wellatro.news.data.card.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import unnamed.CardFactory2;
import unnamed.JsonObject2;

@RunWith(RobolectricTestRunner.class)
public class ComicDataTest {

    /**
     * The fixture covers every field the album test reads: both covers, a tag list with an empty
     * entry, and a from_detail block. It also has two chapter objects, where the first chapter
     * lacks url, image and album_id.
     */
    private static final String ALBUM_JSON = "{'docid':'d1','title':'Sky Pirates','album_id':'a1','cover_v':'v.jpg',"
            + "'cover_h':'h.jpg','source':'Mo Lan','from':'studio','is_finished':2,'a_score':9,'popularity':'1.2M',"
            + "'include_track_count':40,'is_paid':true,'removed':false,'create_at':'2020-01-01',"
            + "'updated_at':'2020-06-01','operationalImage':'op.png','album_tags':['action','','fantasy'],"
            + "'newest_chapter_data':{'chapter_id':'c40','title':'Ch 40','url':'http://r/40','is_free':false,"
            + "'is_paid':true,'order_num':40,'image':'c40.jpg','updated_at':'2020-06-01','album_id':'a1'},"
            + "'first_chapter_data':{'chapter_id':'c1','title':'Ch 1','is_free':true,'order_num':1},"
            + "'from_detail':{'from_icon':'fi.png','from_app_name':'Reader','from_schema':'reader://a1'}}";

    @Test
    public void albumParsesChaptersTagsAndSourceAndSurvivesTheIntent() throws Exception {
        ComicAlbum album = ComicAlbum.fromJSON(new JsonObject2(ALBUM_JSON));
        assertFalse(album.isDummy());
        // docid fills both id and docid, source goes to authorInfo and from goes to albumSource,
        // so the keys do not map to fields by name.
        assertEquals(Arrays.asList("d1", "d1", "Sky Pirates", "a1", "v.jpg", "h.jpg", "Mo Lan", "studio", "1.2M",
                        "2020-01-01", "2020-06-01", "op.png"),
                Arrays.asList(album.id, album.docid, album.title, album.albumId, album.coverV, album.coverH,
                        album.authorInfo, album.albumSource, album.popularity, album.createTime, album.updateTime,
                        album.operationalImage));
        // a_score becomes score and include_track_count becomes totalChapterCount.
        assertEquals(Arrays.asList(9, 40), Arrays.asList(album.score, album.totalChapterCount));
        // The fixture has is_finished 2 and removed false, giving a finished album with isRemoved
        // false.
        assertTrue(album.isPaid && !album.isRemoved && album.isAlbumFinished());
        // The empty tag is skipped.
        assertEquals(Arrays.asList("action", "fantasy"), album.albumTags);
        assertEquals(Arrays.asList("fi.png", "Reader", "reader://a1"),
                Arrays.asList(album.fromIcon, album.fromAppName, album.fromAction));

        // Chapters: read from their own objects, docId taken from the album, identified by chapter_id.
        ComicChapter newest = album.newestChapter;
        // getUniqueIdentify returns chapter_id. docId is not in the chapter object, so it is
        // copied from the album's docid, d1.
        assertEquals(Arrays.asList("c40", "Ch 40", "http://r/40", "c40.jpg", "2020-06-01", "a1", "d1"),
                Arrays.asList(newest.getUniqueIdentify(), newest.title, newest.url, newest.image,
                        newest.updateTime, newest.albumId, newest.docId));
        assertTrue(newest.isPaid && !newest.isFree && newest.orderNum == 40 && !newest.isDummy());
        // The first chapter has no url key and reads it as the empty string rather than null.
        assertEquals(Arrays.asList("c1", "d1", ""), Arrays.asList(album.firstChapter.getUniqueIdentify(),
                album.firstChapter.docId, album.firstChapter.url));
        assertTrue(album.firstChapter.isFree && album.firstChapter.orderNum == 1);
        // Equality and hashCode follow chapter_id alone. A chapter with id c40 and another title
        // equals newest, while c1 does not.
        ComicChapter sameId = ComicChapter.fromJson(new JsonObject2("{'chapter_id':'c40','title':'other'}"));
        assertEquals(newest, sameId);
        assertEquals(newest.hashCode(), sameId.hashCode());
        assertNotEquals(newest, album.firstChapter);

        // A bare album: no tags (empty, not null), no from_detail, chapters fall back to the chapter Dummy,
        // and only is_finished == 2 means finished.
        ComicAlbum bare = ComicAlbum.fromJSON(new JsonObject2("{'docid':'d2','is_finished':1}"));
        assertEquals(Collections.emptyList(), bare.albumTags);
        assertNull(bare.fromIcon);
        assertNull(bare.fromAppName);
        assertFalse(bare.isAlbumFinished());
        assertTrue(bare.newestChapter.isDummy() && bare.firstChapter.isDummy());
        // The chapter Dummy is shared, so the bare album's docid d2 must not be written into it.
        assertNull("the shared chapter Dummy keeps no album docid", ComicChapter.Dummy.docId);

        // Null json gives the one shared Dummy.
        ComicAlbum dummy = ComicAlbum.fromJSON(null);
        assertTrue(dummy.isDummy());
        // Repeated null parses and getDummy return the same instance, and the parsed album is
        // still not a dummy afterwards.
        assertSame(dummy, ComicAlbum.fromJSON(null));
        assertSame(dummy, ComicAlbum.getDummy());
        assertFalse(album.isDummy());

        // The album travels as the Serializable "comic_album" extra; parcel the intent so it is really serialized.
        Intent intent = new Intent().putExtra("comic_album", album);
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Reading has to start at the beginning, so the position is rewound after writing.
            parcel.setDataPosition(0);
            Intent received = Intent.CREATOR.createFromParcel(parcel);
            // The extras class loader is set to the album's class loader so the Serializable class
            // can be resolved when the extra is read.
            received.setExtrasClassLoader(ComicAlbum.class.getClassLoader());
            ComicAlbum copy = (ComicAlbum) received.getSerializableExtra("comic_album");
            // A different instance shows the value went through serialization. Fields, tags and
            // both chapters must survive it, including the chapter docId that was copied from the
            // album.
            assertNotSame(album, copy);
            assertEquals(Arrays.asList("d1", "a1", "Sky Pirates", "Mo Lan", "reader://a1"),
                    Arrays.asList(copy.id, copy.albumId, copy.title, copy.authorInfo, copy.fromAction));
            assertEquals(album.albumTags, copy.albumTags);
            assertTrue(copy.isAlbumFinished() && copy.isPaid && !copy.isDummy());
            assertEquals(newest, copy.newestChapter);
            assertEquals(Arrays.asList("Ch 40", "d1", "Ch 1"),
                    Arrays.asList(copy.newestChapter.title, copy.newestChapter.docId, copy.firstChapter.title));
        } finally {
            // Recycled in finally so the pooled Parcel is returned even when an assertion fails.
            parcel.recycle();
        }
    }

    @Test
    public void albumGroupsKeepOnlyAlbumsAndCategoryContextTakesAMissingArrayAsEmpty() throws Exception {
        // ComicComplexListAlbum keeps the albums in order and drops other cards, also ahead of an album.
        ComicComplexListAlbum list = new ComicComplexListAlbum();
        // With no children the card reports it cannot be shown.
        assertFalse(list.canShowCard());
        ComicAlbum first = ComicAlbum.fromJSON(new JsonObject2("{'docid':'a'}"));
        ComicAlbum second = ComicAlbum.fromJSON(new JsonObject2("{'docid':'b'}"));
        // The null at position 0 and the News at 2 are skipped, leaving first and second as the
        // children in that order.
        list.parseContentCard(null, 0);
        list.parseContentCard(first, 1);
        list.parseContentCard(new News(), 2);
        list.parseContentCard(second, 3);
        assertEquals(Arrays.asList(first, second), list.getChildren());
        // Once it has an album child the card can be shown.
        assertTrue(list.canShowCard());
        // A feed item of ctype "comic" is an album.
        assertTrue(CardFactory2.parseCard(new JsonObject2("{'ctype':'comic','docid':'c'}")) instanceof ComicAlbum);

        // ComicOperationalCard: a scrolling group with its header from cardDisplayInfo; its documents go through
        // the card factory, and a plain news document is not an album, so it is dropped.
        ComicOperationalCard group = ComicOperationalCard.fromJson(new JsonObject2("{'docid':'g1','title':'Hot',"
                + "'cardDisplayInfo':{'headerName':'Editors pick','headerIcon':'pick.png','targetDisplayFlag':3},"
                + "'documents':[{'ctype':'news','docid':'n1','title':'Not a comic'}]}"));
        assertEquals(Arrays.asList("g1", "Hot", "Editors pick", "pick.png"), Arrays.asList(group.id, group.title,
                group.mDisplayInfo.headerName, group.mDisplayInfo.headerIcon));
        assertEquals(3, group.mDisplayInfo.targetDisplayFlag);
        // The group scrolls, but its only document was dropped, so it has size 0 and cannot be
        // shown.
        assertTrue(group.canScroll());
        assertEquals(0, group.size());
        assertFalse(group.canShowCard());
        // createFrom builds a new operational card from other JSON, while fromJson(null) returns
        // null.
        assertTrue(group.createFrom(new JsonObject2("{'docid':'g2'}")) instanceof ComicOperationalCard);
        assertNull(ComicOperationalCard.fromJson(null));

        // CategoryContext fills itself in place; a second json replaces both lists.
        CategoryContext context = new CategoryContext();
        // createFrom returns the receiver, so parsing mutates this CategoryContext.
        assertSame(context, context.createFrom(new JsonObject2("{'category_name':'Genre','multi':true,"
                + "'tags':['action','romance','comedy'],'selected':['romance']}")));
        assertEquals("Genre", context.categoryName);
        assertTrue(context.multi);
        assertEquals(Arrays.asList("action", "romance", "comedy"), context.tags);
        assertEquals(Collections.singletonList("romance"), context.selected);
        // This JSON has no multi key, so multi falls back to false instead of keeping the earlier
        // true. Both lists are replaced, not appended to.
        context.createFrom(new JsonObject2("{'category_name':'Status','tags':['ongoing'],'selected':[]}"));
        assertEquals("Status", context.categoryName);
        assertFalse(context.multi);
        assertEquals(Collections.singletonList("ongoing"), context.tags);
        assertEquals(Collections.emptyList(), context.selected);

        // A missing array leaves its list empty.
        context.createFrom(new JsonObject2("{'category_name':'Genre','tags':['action']}"));
        assertEquals(Collections.singletonList("action"), context.tags);
        assertEquals(Collections.emptyList(), context.selected);
    }
}
