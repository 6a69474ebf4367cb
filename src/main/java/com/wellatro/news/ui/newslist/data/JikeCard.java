/*
 * Parses a "Jike" content card and decides whether it is complete enough to keep. parseCardFields
 * fills the content fields, then per-image size info from "img_scores", the we-media channel,
 * highlighted comments, the UGC author and the ids. fromJson returns the card only when
 * checkCardInfo passes. That check needs a channel name and fromId, plus either images or a
 * summary, and isIntegral applies the same test. parseWeMediaInfo falls back to an empty Channel
 * when no media info exists, and checkCardInfo reads the channel's fields directly.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.WeMediaChannelProvider;

/**
 * 即刻卡片
 */
@NBSInstrumented
public class JikeCard extends ContentCard implements WeMediaChannelProvider{
    private static final long serialVersionUID = 3L;
    public String originalDocUrl;
    public String publishDate;
    public Channel weMediaChannel;
    public List<Comment> amazingComments;
    public String weMediaAuthentication;
    /**
     * One slot per image URL: 1 for GIF, 0 otherwise. It is allocated only at the first image with
     * a usable size, so it stays null when no image has one.
     */
    public int[] picTypeArray;
    /**
     * Gets one entry per image URL whenever "img_scores" is present, including entries whose size
     * could not be read.
     */
    public List<JikeImgItemInfo> jikeImgItemInfos = new ArrayList<>();

    //    UGC作者信息
    public UgcInfo mAuthorInfo;
    public String ugcId;

    /**
     * A null object returns null, and so does a card that fails checkCardInfo.
     */
    @Nullable
    public static JikeCard fromJSON(JsonObject2 jsonObject) {
        JikeCard card = null;
        if (jsonObject != null) {
            card = fromJson(new JikeCard(), jsonObject);
        }
        return card;
    }

    public static JikeCard fromJson(JikeCard card, JsonObject2 object) {
        parseCardFields(object, card);
        return card.checkCardInfo() ? card : null;
    }

    public static void parseCardFields(JsonObject2 object, JikeCard card) {
        if (object != null) {
            // The content parse runs first because parseJikeContentPic then reads card.imageUrls.
            ContentCard.fromJSON(card, object);
            card.originalDocUrl = object.readString("inlink", "");
            card.publishDate = object.readString("publish_date", "");
            parseJikeContentPic(card, object);
            parseWeMediaInfo(card, object);
            parseAmazingComment(card, object);
            parseAuthorInfo(object, card);
            card.ugcId = object.readString("ugc_id");
            // The id from "docid" replaces the id the content parse produced.
            card.id = object.readString("docid");
        }
    }

    private static void parseWeMediaInfo(JikeCard card, JsonObject2 object) {
        JsonObject2 weMediaInfoJson = object.readObject("wemedia_info");
        // "wemedia_info" is preferred, and "related_wemedia" is the fallback key.
        if (weMediaInfoJson == null) {
            weMediaInfoJson = object.readObject("related_wemedia");
        }
        if (weMediaInfoJson != null) {
            card.weMediaChannel = Channel.fromJSON(weMediaInfoJson);
            // The fallback keys fill image and name only when the channel parse left them empty.
            if (TextUtils.isEmpty(card.weMediaChannel.image)) {
                card.weMediaChannel.image = weMediaInfoJson.readString("media_pic");
            }
            if (TextUtils.isEmpty(card.weMediaChannel.name)) {
                card.weMediaChannel.name = weMediaInfoJson.readString("media_name");
            }
            if (TextUtils.isEmpty(card.weMediaAuthentication)) {
                card.weMediaAuthentication = weMediaInfoJson.readString("authentication");
            }
            // The domain always overwrites category, and an empty domain falls back to the label
            // "即刻".
            card.weMediaChannel.category = weMediaInfoJson.readString("media_domain");
            if (TextUtils.isEmpty(card.weMediaChannel.category)) {
                card.weMediaChannel.category = "即刻";
            }
        } else {
            card.weMediaChannel = new Channel();
        }
    }

    private static void parseAmazingComment(JikeCard card, JsonObject2 object) {
        JsonArray2 amazingCommentArray2 = object.readArray("amazing_comments");
        if (amazingCommentArray2 != null) {
            int l = amazingCommentArray2.size();
            // The list stays null when the array is absent or empty, so callers see null rather
            // than an empty list.
            if (l > 0) {
                card.amazingComments = new ArrayList<>(l);
                for (int i = 0; i < l; i++) {
                    JsonObject2 commentJson = amazingCommentArray2.readObject(i);
                    if (commentJson != null) {
                        Comment comment = Comment.fromJSON(commentJson);
                        if (comment != null) {
                            card.amazingComments.add(comment);
                        }
                    }
                }
            }
        }
    }

    private static void parseJikeContentPic(JikeCard card, JsonObject2 object) {
        // Size info is built only when there are content image URLs and an "img_scores" object.
        if (!card.imageUrls.isEmpty()) {
            JsonObject2 imgScores = object.readObject("img_scores");
            if (imgScores != null) {
                int length = card.imageUrls.size();
                for (int j = 0; j < length; j++) {
                    String temp = card.imageUrls.get(j);
                    JikeImgItemInfo jikeImgItemInfo = new JikeImgItemInfo();
                    card.jikeImgItemInfos.add(jikeImgItemInfo);
                    jikeImgItemInfo.originalUrl = temp;
                    if (!TextUtils.isEmpty(temp)) {
                        // "img_scores" is keyed by the image URL itself.
                        JsonObject2 jikeImgJson = imgScores.readObject(temp);
                        if (jikeImgJson != null) {
                            PictureSize size = new PictureSize();
                            size.height = jikeImgJson.readInt("h");
                            size.width = jikeImgJson.readInt("w");
                            // The format comparison ignores case here, so "gif" counts as GIF.
                            if ("GIF".equalsIgnoreCase(jikeImgJson.readString("format"))) {
                                size.type = 1;
                            } else {
                                size.type = 0;
                            }
                            // A zero dimension skips the rest of the loop body: the item keeps
                            // only its URL, with no size, and its picTypeArray slot, if the array
                            // exists, stays 0.
                            if (size.width == 0 || size.height == 0) {
                                continue;
                            }

                            jikeImgItemInfo.size = size;
                            // Item type is 1 for GIF, 2 when PictureSize.isNeedCut reports a long
                            // image, and 0 otherwise; a GIF that is also long stays 1.
                            jikeImgItemInfo.type = size.type == 1 ? 1 : (size.isNeedCut() ? 2 : 0);

                            // 1为gif 0 image 2长图
                            if (card.picTypeArray == null) {
                                // Sized to imageUrls so that index j matches the URL's position.
                                card.picTypeArray = new int[card.imageUrls.size()];
                            }
                            card.picTypeArray[j] = size.type;
                        }
                    }
                }
            }
        }
    }

    private boolean checkCardInfo() {
        // Name and fromId set, with no images but a summary, passes. Name set but fromId empty
        // fails. Both set, but no images and an empty summary, also fails.
        return !(TextUtils.isEmpty(weMediaChannel.name) || TextUtils.isEmpty(weMediaChannel.fromId) || (imageUrls == null || imageUrls.isEmpty()) && TextUtils.isEmpty(summary));
    }

    @Override
    public boolean isIntegral() {
        return checkCardInfo();
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJSON(jsonObject);
    }

    private static void parseAuthorInfo(JsonObject2 object, JikeCard card) {
        JsonObject2 authorObj = object.readObject("author_info");
        if (authorObj != null) {
            // The author object is serialized back to JSON text, then mapped onto UgcInfo by Gson
            // through the instrumentation wrappers.
            String authorInfo = authorObj instanceof JsonObject2 ? NBSJSONObjectInstrumentation.toString((JsonObject2) authorObj) : authorObj.toString();
            if (!TextUtils.isEmpty(authorInfo)) {
                Gson gson = new Gson();
                card.mAuthorInfo = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, authorInfo, UgcInfo.class) : gson.fromJson(authorInfo, UgcInfo.class);
            }
        }
    }

    @Override
    public Channel getWeMediaChannel() {
        return weMediaChannel;
    }

    public String getUgcId() {
        return ugcId;
    }
}
