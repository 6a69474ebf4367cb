/*
 * Checks under Robolectric that comment threads, favourite and push news records and the blacklist
 * read their JSON and keep their links. The thread test builds a root with four reply entries, one
 * of them null and one pointing at an id not in the thread. It then appends a reply and
 * round-trips the root through its own JSON. The other two tests each read one record type, plus
 * its null or missing-key case.
 */
package com.wellatro.news.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.ui.newslist.data.NewsForPushList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BlacklistUserList;
import unnamed.JsonObject2;

@RunWith(RobolectricTestRunner.class)
public class CommentAndNewsRecordsTest {

    @Test
    public void aThreadKeepsTheRepliesLinkedToItsRootAndSkipsNullEntries() throws Exception {
        // The reply to 'x' names no comment in the thread and the null entry is not an object, so
        // only A and C are kept. C replies to A, so its parent is A while its root stays the top
        // comment.
        Comment root = Comment.fromJSON(new JsonObject2("{'comment_id':'c','comment':'root','replies':["
                + "{'comment_id':'a','reply_id':'a','reply_to':'c','comment':'A'},"
                + "{'comment_id':'b','reply_id':'b','reply_to':'x','comment':'B'},"
                + "null,"
                + "{'comment_id':'d','reply_id':'d','reply_to':'a','comment':'C'}]}"));
        assertEquals(2, root.replies.size());
        Comment a = root.replies.get(0);
        Comment c = root.replies.get(1);
        assertEquals("A", a.comment);
        assertSame(root, a.parent);
        assertSame(a, c.parent);
        assertSame(root, c.root);

        // The new reply's reply_to 'd' is resolved against replies already in the thread. So it
        // hangs under C and is appended as the third entry.
        root.addReplies(new JsonObject2("{'replies':[{'comment_id':'e','reply_id':'e','reply_to':'d'}]}"));
        assertEquals(3, root.replies.size());
        assertSame(c, root.replies.get(2).parent);

        // toJSONObject must write the replies back in a form fromJSON accepts, so all three
        // survive the round trip.
        Comment back = Comment.fromJSON(root.toJSONObject());
        assertEquals("root", back.comment);
        assertEquals(3, back.replies.size());
        assertNull(Comment.fromJSON((JsonObject2) null));
    }

    @Test
    public void favouritesAndPushItemsReadTheNewsFields() throws Exception {
        FavoriteNews favorite = FavoriteNews.fromJSON(new JsonObject2("{'docid':'d','title':'T','content':'body',"
                + "'tags':['tag_personalize','tag_weibo_pop','other'],'image_urls':['i1','i2'],"
                + "'is_favorite':true,'createTime':'2026-01-01'}"));
        assertEquals("d", favorite.id);
        // tag is derived from the tag strings rather than copied, and the test pins the result for
        // this list at 6.
        assertEquals(6, favorite.tag);
        assertEquals(2, favorite.imageUrls.size());
        assertTrue(favorite.isFavorite);
        assertEquals("2026-01-01", favorite.createTime);
        // fullJsonContent keeps the record text, so the content value appears in it quoted.
        assertTrue(favorite.fullJsonContent.contains("\"body\""));
        // Without docid the parse gives null rather than a record with a null id.
        assertNull(FavoriteNews.fromJSON(new JsonObject2("{'title':'no docid'}")));

        NewsForPushList push = NewsForPushList.fromJSON(new JsonObject2("{'docid':'p','title':'Pushed','like':3}"));
        assertEquals("p", push.id);
        assertEquals("Pushed", push.title);
        // The push record reads its count from the 'like' key into likeCount.
        assertEquals(3, push.likeCount);
        assertNull(NewsForPushList.fromJSON(null));
    }

    @Test
    public void theBlacklistHoldsEachUtkOnce() {
        // A new list has no dirty users. Adding marks it dirty, adding the same utk twice keeps
        // one entry, and removal drops the utk.
        BlacklistUserList list = new BlacklistUserList();
        assertFalse(list.hasDirtyUsers());
        list.addUser("u1");
        list.addUser("u1");
        list.addUser("u2");
        assertEquals(2, list.getUsers().size());
        assertTrue(list.containsUtk("u2"));
        assertTrue(list.hasDirtyUsers());
        list.removeUser("u1");
        assertFalse(list.containsUtk("u1"));
        // The empty string is not reported as present.
        assertFalse(list.containsUtk(""));
    }
}
