/*
 * Holds one comment and its nested replies, readable by Gson through the SerializedName keys or by
 * hand through fromJSON, and writable back through toJSONObject. After replies are loaded by
 * fromJSON, addReplies or postProcess, buildRepliesRelation links each reply to the top comment
 * (root) and to the reply it answers (parent), then drops replies whose chain does not reach the
 * top comment. equals and hashCode use id, reply_id and the replies list together.
 */
package com.wellatro.news.data;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import unnamed.BaseGsonData;
import unnamed.JsonArray2;
import unnamed.JsonObject2;

@Keep
public class Comment extends BaseGsonData implements Serializable, Cloneable {
    private static final long serialVersionUID = 6L;

    /**
     * Shared sentinel that buildRepliesRelation sets as parent when a reply's target is not found,
     * so such replies have a non-null parent.
     */
    public static final Comment NONE = new Comment();

    @SerializedName("comment_id")
    public String id = "";
    @SerializedName("comment")
    public String comment;
    @SerializedName("createAt")
    public String date;
    @SerializedName("like")
    public int likeCount;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("profile")
    public String profileIcon;
    @SerializedName("mine")
    public boolean mine;
    @SerializedName("verified")
    public boolean verified;
    /**
     * Has no SerializedName, so under Gson it maps to the field name replies; fromJSON leaves it
     * untouched when the JSON has no replies array.
     */
    public List<Comment> replies;
    @SerializedName("reply_id")
    public String reply_id;
    @SerializedName("reply_to")
    public String reply_to;

    @SerializedName("type")
    public String type;

    @SerializedName("reply_n")
    public int commentCount;

    @SerializedName("media_name")
    public String mediaAccoutName;
    @SerializedName("is_author")
    public boolean isAuthor = false;

    @SerializedName("plus_v")
    public int plusV;

    @SerializedName("is_follow")
    public boolean mbIsFollowed;

    /**
     * root and parent are filled only by buildRepliesRelation, never read from JSON by fromJSON.
     */
    @Expose(serialize = false, deserialize = false)
    public Comment root;

    @Expose(serialize = false, deserialize = false)
    public Comment parent;

    @Expose(serialize = false, deserialize = false)
    public boolean showAuthorLogo;

    @Expose(serialize = false, deserialize = false)
    public boolean showWemediaLogo;

    @Expose(serialize = false, deserialize = false)
    public boolean hasMore;

    @SerializedName("utk")
    public String mCommentUtk;

    @SerializedName("hot_score_1")
    public String hotScore1;

    @SerializedName("hot_score_2")
    public String hotScore2;

    @SerializedName("wonderful_type")
    public int wonderful_type;

    @SerializedName("area")
    public String area;

    /**
     * Overwrites every listed field of the given object, so a reused Comment loses its old values;
     * the keys read here are the same as in the SerializedName annotations.
     */
    public static Comment fromJSON(Comment obj, JsonObject2 object) {
        obj.id = object.readString("comment_id");
        obj.comment = object.readString("comment");
        obj.date = object.readString("createAt");
        obj.likeCount = object.readIntOrDefault("like", 0);
        obj.nickname = object.readString("nickname");
        obj.type = object.readString("type");
        obj.profileIcon = object.readString("profile");
        obj.mine = object.readBooleanOrDefault("mine", false);
        obj.verified = object.readBooleanOrDefault("verified", false);
        obj.reply_id = object.readString("reply_id");
        obj.reply_to = object.readString("reply_to");
        obj.commentCount = object.readInt("reply_n");
        obj.mediaAccoutName = object.readString("media_name");
        obj.isAuthor = object.readBoolean("is_author");
        obj.plusV = object.readIntOrDefault("plus_v", 0);
        obj.mCommentUtk = object.readString("utk");
        obj.mbIsFollowed = object.readBooleanOrDefault("is_follow", false);
        obj.hotScore1 = object.readString("hot_score_1");
        obj.hotScore2 = object.readString("hot_score_2");
        obj.wonderful_type = object.readInt("wonderful_type");
        obj.area = object.readString("area");

        // Each reply is parsed by the one-argument fromJSON, so a reply's own replies are linked
        // within it before the outer linking; null entries yield null and are skipped.
        JsonArray2 replies = object.readArray("replies");
        if (replies != null) {
            obj.replies = new ArrayList<>();
            for (int i = 0; i < replies.count(); i++) {
                JsonObject2 item = replies.readObject(i);
                Comment reply = Comment.fromJSON(item);
                if (reply != null) {
                    obj.replies.add(reply);
                }
            }

            if (!obj.replies.isEmpty()) {
                buildRepliesRelation(obj, obj.replies);
            }
        }

        return obj;
    }

    /**
     * @param comment to be parsed
     * @return parsed comment; {@code null} if {@code comment} is {@code null}
     */
    @Nullable
    public static Comment fromJSON(JsonObject2 comment) {
        if (comment == null)
            return null;

        return fromJSON(new Comment(), comment);
    }

    /**
     * type, reply_n, plus_v and the hot scores are not written, so those fields are not carried
     * across when this output is read back by fromJSON.
     */
    public JsonObject2 toJSONObject() throws JSONException {
        JsonObject2 ret = new JsonObject2();
        ret.putField("comment_id", id);
        ret.putField("comment", comment);
        ret.putField("createAt", date);
        ret.putField("like", likeCount);
        ret.putField("nickname", nickname);
        ret.putField("profile", profileIcon);
        ret.putField("mine", mine);
        ret.putField("verified", verified);
        ret.putField("reply_id", reply_id);
        ret.putField("reply_to", reply_to);
        ret.putField("media_name", mediaAccoutName);
        ret.putField("is_author", isAuthor);
        ret.putField("utk", mCommentUtk);
        ret.putField("is_follow", mbIsFollowed);
        ret.putField("wonderful_type", wonderful_type);
        ret.putField("area", area);

        if (replies != null && !replies.isEmpty()) {
            JsonArray2 array = new JsonArray2();
            for (Comment reply : replies) {
                array.add(reply.toJSONObject());
            }
            ret.putField("replies", array);
        }

        return ret;
    }

    /**
     * Appends to the existing replies list rather than replacing it, then relinks and filters the
     * whole list, so replies loaded earlier are checked again.
     */
    public void addReplies(JsonObject2 object) {
        if (object != null) {
            JsonArray2 replies = object.readArray("replies");
            if (replies != null) {
                for (int i = 0; i < replies.count(); i++) {
                    Comment reply = fromJSON(replies.readObject(i));
                    if (reply != null) {
                        this.replies.add(reply);
                    }
                }
                if (!this.replies.isEmpty()) {
                    buildRepliesRelation(this, this.replies);
                }
            }
        }
    }

    /**
     * Every reply gets parent as its root. The search runs from the last reply backwards, and a
     * reply only looks at replies before it in the list.
     */
    public static void buildRepliesRelation(Comment parent, List<Comment> replies) {
        if (replies != null && replies.size() >= 1) {
            Comment r, r2;
            for (int i = replies.size() - 1; i >= 0; i--) {
                r = replies.get(i);
                r.root = parent;
                // A reply aimed straight at the top comment gets it as parent; otherwise the
                // nearest earlier reply whose reply_id equals reply_to is used.
                if (r.reply_to.equals(parent.id)) {
                    r.parent = parent;
                } else {
                    for (int j = i - 1; j >= 0; j--) {
                        r2 = replies.get(j);
                        if (r2.reply_id.equals(r.reply_to)) {
                            r.parent = r2;
                            break;
                        }
                    }
                    // Only an unset parent becomes NONE, so a parent found on an earlier call is
                    // kept when no match is found now.
                    if (r.parent == null) {
                        r.parent = NONE;
                    }
                }
            }

            // keep only replies whose reply chain leads back to the root comment
            final Set<String> finder = new HashSet<>();
            // finder collects ids reachable from the top comment, and a reply is kept only if the
            // id it answers is already there, so a reply must come after the one it answers. For
            // example, with top id c1 and replies A(id a, to c1), B(id b, to a), C(id c, to x), A
            // and B are kept and C is dropped.
            finder.add(parent.id);

            final List<Comment> cleaned = new ArrayList<>();
            for (Comment r3 : replies) {
                if (finder.contains(r3.reply_to)) {
                    cleaned.add(r3);
                    // A reply without an id registers its reply_id instead, so later replies can
                    // still point at it.
                    if (TextUtils.isEmpty(r3.id)) {
                        finder.add(r3.reply_id);
                    } else {
                        finder.add(r3.id);
                    }
                }
            }

            // The list passed in is changed in place, so callers holding this list see the
            // filtered result.
            replies.clear();
            replies.addAll(cleaned);
        }
    }

    @Override
    public void postProcess() {
        if (replies != null && !replies.isEmpty()) {
            buildRepliesRelation(this, replies);
        }
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id='" + id + '\'' +
                ", comment='" + comment + '\'' +
                ", date='" + date + '\'' +
                ", likeCount=" + likeCount +
                ", nickname='" + nickname + '\'' +
                ", profileIcon='" + profileIcon + '\'' +
                ", mine=" + mine +
                ", verified=" + verified +
                ", replies=" + replies +
                ", reply_id='" + reply_id + '\'' +
                ", reply_to='" + reply_to + '\'' +
                ", media_name='" + mediaAccoutName + '\'' +
                ", is_author='" + isAuthor + '\'' +
                ", is_followed='" + mbIsFollowed + '\'' +
                ", wonderful_type='" + wonderful_type + '\'' +
                ", area='" + area + '\'' +
                '}';
    }

    /**
     * @return true if the two comments have the same comment id, reply id and replies
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        boolean ret = obj instanceof Comment;
        if (ret) {
            final Comment that = (Comment) obj;
            // Two null ids or reply_ids count as equal; replies match if both are the same
            // reference, including both null, or equal as lists, which compares each reply with
            // this same equals.
            ret = id != null ? id.equals(that.id) : that.id == null;
            ret = ret && (replies == that.replies ? true : replies != null && replies.equals(that.replies));
            ret = ret && (reply_id != null ? reply_id.equals(that.reply_id) : that.reply_id == null);
        }
        return ret;
    }

    /**
     * Compare the children of given a comment.
     * The collection references are compared before the elements' ids.
     *
     * @return true if both have the same elements in the given comment
     */
    public boolean hasEqualsChildren(Comment comment) {
        // Children are matched by id and position only, so the same ids in another order count as
        // different.
        if (this == comment || comment.replies == replies) {
            return true;
        }

        if (comment.replies == null || replies == null
                || comment.replies.size() != replies.size()) {
            return false;
        }

        for (int i = 0; i < comment.replies.size(); i++) {
            if (!comment.replies.get(i).id.equals(replies.get(i).id)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Hashes the same three fields as equals, so equal comments hash alike.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (reply_id != null ? reply_id.hashCode() : 0);
        result = 31 * result + (replies != null ? replies.hashCode() : 0);
        return result;
    }

    public boolean needShowAuthorVIcon() {
        // True only for plusV values 1 through 4; zero, the default when plus_v is missing in
        // fromJSON, and any other value give false.
        return plusV == 1 || plusV == 2 || plusV == 3 || plusV == 4;
    }
}
