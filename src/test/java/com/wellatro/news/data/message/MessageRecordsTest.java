/*
 * Checks how the message-centre records read their JSON: each BaseMessage subclass fills shared
 * base fields plus its own keys and reports a fixed message type. The reply and favourite records
 * take a boolean that switches them to the topic type and to reading answer_id for both comment id
 * and docid. The nested records parse an info array into item records. A second test covers
 * FeedbackMessage, whose numeric type decides both sent versus received and text versus image.
 */
package com.wellatro.news.data.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.data.FeedbackMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsonObject2;

@RunWith(RobolectricTestRunner.class)
public class MessageRecordsTest {

    private static JsonObject2 json(String s) throws Exception {
        return new JsonObject2(s);
    }

    /**
     * Parses a one-off notification built from the given action and actionParam, and returns the
     * action code it derived.
     */
    private static int action(String action, String param) throws Exception {
        NotificationMessage m = new NotificationMessage();
        m.parseFromJson(json("{\"action\":\"" + action + "\",\"actionParam\":\"" + param + "\"}"));
        return m.action;
    }

    @Test
    public void messageCentreRecordsParseTheirFieldsAndTypes() throws Exception {
        // Comment: base fields, own keys, last non-empty image url, plus_v default 0.
        CommentMessage comment = new CommentMessage();
        // From a.jpg, b.jpg and an empty string, b.jpg is chosen: the empty entry is passed over
        // and a.jpg is not the last remaining one.
        comment.parseFromJson(json("{\"msgid\":\"m1\",\"userid\":\"u1\",\"nickname\":\"Ann\","
                + "\"profile\":\"p.png\",\"date\":\"2020\",\"utk\":\"t1\",\"comment_id\":\"c1\","
                + "\"comment\":\"hi\",\"title\":\"T\",\"docid\":\"d1\","
                + "\"image_urls\":[\"a.jpg\",\"b.jpg\",\"\"]}"));
        assertEquals(BaseMessage.COMMENT, comment.getMessageType());
        assertEquals("m1", comment.id);
        assertEquals("u1", comment.userId);
        assertEquals("Ann", comment.nickName);
        assertEquals("p.png", comment.profile);
        assertEquals("2020", comment.date);
        assertEquals("t1", comment.utk);
        assertEquals("c1", comment.commentId);
        assertEquals("hi", comment.comment);
        assertEquals("T", comment.title);
        assertEquals("d1", comment.docid);
        assertEquals("b.jpg", comment.imageUrl);
        assertEquals(0, comment.plusV);

        // Reply: plain reads comment_id/docid, topic reads answer_id for both.
        String replyJson = "{\"utk\":\"t2\",\"media_name\":\"Media\",\"comment_id\":\"c2\","
                + "\"answer_id\":\"a2\",\"docid\":\"d2\",\"comment\":\"orig\",\"reply_id\":\"r2\","
                + "\"reply\":\"re\",\"plus_v\":1}";
        // The same JSON carries comment_id, answer_id and docid, so the plain and topic parses
        // below can be compared on one input.
        ReplyCommentMessage reply = new ReplyCommentMessage();
        reply.parseFromJson(json(replyJson));
        assertEquals(BaseMessage.REPLY_COMMENT, reply.getMessageType());
        assertEquals("c2", reply.commentId);
        assertEquals("d2", reply.docid);
        assertEquals("r2", reply.replyId);
        assertEquals("re", reply.reply);
        assertEquals("orig", reply.comment);
        assertEquals("Media", reply.mediaAccountName);
        assertEquals("t2", reply.utk);
        // Field access through the BaseMessage type resolves to the base declaration, so both
        // reads must give t2.
        assertEquals("t2", ((BaseMessage) reply).utk);
        assertEquals(1, reply.plusV);
        // Passing true selects the topic variant: comment_id c2 and docid d2 are ignored and
        // answer_id a2 fills both.
        ReplyCommentMessage topicReply = new ReplyCommentMessage(true);
        topicReply.parseFromJson(json(replyJson));
        assertEquals(BaseMessage.REPLY_COMMENT_TOPIC, topicReply.getMessageType());
        assertEquals("a2", topicReply.commentId);
        assertEquals("a2", topicReply.docid);

        // Favorite: same topic rule.
        String favJson = "{\"utk\":\"t3\",\"media_name\":\"M3\",\"comment_id\":\"c3\","
                + "\"answer_id\":\"a3\",\"docid\":\"d3\",\"comment\":\"liked\",\"plus_v\":2}";
        FavoriteCommentMessage fav = new FavoriteCommentMessage();
        fav.parseFromJson(json(favJson));
        assertEquals(BaseMessage.FAVORITE_COMMENT, fav.getMessageType());
        assertEquals("c3", fav.commentId);
        assertEquals("d3", fav.docid);
        assertEquals("liked", fav.comment);
        assertEquals("M3", fav.mediaAccountName);
        assertEquals("t3", fav.utk);
        assertEquals(2, fav.plusV);
        // The favourite record follows the same switch, so answer_id a3 replaces c3 and d3.
        FavoriteCommentMessage topicFav = new FavoriteCommentMessage(true);
        topicFav.parseFromJson(json(favJson));
        assertEquals(BaseMessage.FAVORITE_COMMENT_TOPIC, topicFav.getMessageType());
        assertEquals("a3", topicFav.commentId);
        assertEquals("a3", topicFav.docid);

        // Notification: action keys (case-insensitive) map to 1..7, unknown to 0, ".apk" url to 4.
        NotificationMessage note = new NotificationMessage();
        // article maps to 2, and actionName, actionParam and content are copied as given.
        note.parseFromJson(json("{\"action\":\"article\",\"actionName\":\"Open\","
                + "\"actionParam\":\"doc9\",\"content\":\"news\"}"));
        assertEquals(BaseMessage.NOTIFICATION, note.getMessageType());
        assertEquals(2, note.action);
        assertEquals("Open", note.actionName);
        assertEquals("doc9", note.actionParam);
        assertEquals("news", note.content);
        // url maps to 1 unless the param ends in .apk, which gives 4. The .apk check belongs only
        // to url, since article with x.apk stays 2.
        assertEquals(1, action("url", "http://x/page.html"));
        assertEquals(1, action("URL", "http://x/page"));
        assertEquals(4, action("url", "http://x/app.apk"));
        assertEquals(2, action("article", "x.apk"));
        assertEquals(3, action("channel", "c"));
        assertEquals(4, action("nodefinenow", ""));
        assertEquals(5, action("profile", ""));
        assertEquals(6, action("fans", ""));
        assertEquals(7, action("article_comment", ""));
        // Unknown and empty actions both fall to 0.
        assertEquals(0, action("unknown", ""));
        assertEquals(0, action("", ""));

        // Nested: "info" items parsed by the item type; a non-object entry is skipped.
        NestedFavoriteCommentMessage nestedFav = new NestedFavoriteCommentMessage();
        // The info array mixes two objects and a string. The string is dropped, leaving two
        // favourite items, and the second item keeps comment_id c5 although it has no other keys.
        nestedFav.parseFromJson(json("{\"msgid\":\"n1\",\"date\":\"d\",\"info\":["
                + "{\"comment_id\":\"c4\",\"docid\":\"d4\",\"answer_id\":\"a4\"},"
                + "\"notAnObject\",{\"comment_id\":\"c5\"}]}"));
        assertEquals(BaseMessage.NESTED_FAVORITE, nestedFav.getMessageType());
        assertEquals("n1", nestedFav.id);
        // date is read through the base type, as utk was above.
        assertEquals("d", ((BaseMessage) nestedFav).date);
        assertEquals(2, nestedFav.info.size());
        assertEquals(BaseMessage.FAVORITE_COMMENT, nestedFav.info.get(0).getMessageType());
        assertEquals("c4", nestedFav.info.get(0).commentId);
        assertEquals("d4", nestedFav.info.get(0).docid);
        assertEquals("c5", nestedFav.info.get(1).commentId);

        NestedNotificationMessage nestedNote = new NestedNotificationMessage();
        // The nested record reports NESTED_FANS. Its single item goes through the notification
        // parser, so action fans becomes 6 and userid fills userId.
        nestedNote.parseFromJson(json("{\"info\":[{\"action\":\"fans\",\"userid\":\"u9\"}]}"));
        assertEquals(BaseMessage.NESTED_FANS, nestedNote.getMessageType());
        assertEquals(1, nestedNote.info.size());
        assertEquals(BaseMessage.NOTIFICATION, nestedNote.info.get(0).getMessageType());
        assertEquals(6, nestedNote.info.get(0).action);
        assertEquals("u9", nestedNote.info.get(0).userId);

        // A null json is ignored by every record.
        BaseMessage[] all = {new CommentMessage(), new ReplyCommentMessage(),
                new FavoriteCommentMessage(), new NotificationMessage(),
                new NestedFavoriteCommentMessage(), new NestedNotificationMessage()};
        // A null parse leaves id unset on each of the six records.
        for (BaseMessage m : all) {
            m.parseFromJson(null);
            assertNull(m.id);
        }
        NestedNotificationMessage empty = (NestedNotificationMessage) all[5];
        // info is non-null even when nothing was parsed, so callers can size it without a null
        // check.
        assertTrue(empty.info.isEmpty());
    }

    @Test
    public void feedbackMessageParsesDirectionAndImageFromType() throws Exception {
        // Type 0 is a sent text message: text and msgid go to mText and mMessageId, and the absent
        // image stays null.
        FeedbackMessage sent = FeedbackMessage.parseFromJson(json("{\"type\":0,\"date\":\"2021\","
                + "\"userid\":\"u1\",\"profile\":\"p\",\"nickname\":\"Me\",\"text\":\"hello\","
                + "\"msgid\":\"f1\"}"));
        assertEquals(0, sent.mType);
        assertTrue(sent.isSentMessage());
        assertFalse(sent.isImageMessage());
        assertEquals("2021", sent.mDate);
        assertEquals("u1", sent.mUserId);
        assertEquals("p", sent.mProfile);
        assertEquals("Me", sent.mNickname);
        assertEquals("hello", sent.mText);
        assertEquals("f1", sent.mMessageId);
        assertNull(sent.mImage);

        // Type 1 is sent and an image, and the absent text stays null.
        FeedbackMessage sentImage = FeedbackMessage.parseFromJson(
                json("{\"type\":1,\"image\":\"i.png\"}"));
        assertTrue(sentImage.isSentMessage());
        assertTrue(sentImage.isImageMessage());
        assertEquals("i.png", sentImage.mImage);
        assertNull(sentImage.mText);

        // Types 2 and 3 are received, with 3 the received image. The type is read even when given
        // as the string "3".
        FeedbackMessage received = FeedbackMessage.parseFromJson(json("{\"type\":2}"));
        assertFalse(received.isSentMessage());
        assertFalse(received.isImageMessage());

        FeedbackMessage receivedImage = FeedbackMessage.parseFromJson(json("{\"type\":\"3\"}"));
        assertEquals(3, receivedImage.mType);
        assertFalse(receivedImage.isSentMessage());
        assertTrue(receivedImage.isImageMessage());

        // Unlike the message-centre records, FeedbackMessage parses through a static method and
        // returns null for null input.
        assertNull(FeedbackMessage.parseFromJson(null));
    }
}
