/*
 * Parses a joke card from content JSON, adding highlighted comments, keywords, per-image size
 * data, the UGC author and the ids. When images exist, the display image is reset and then set to
 * the first image with a usable size. A card still without a display image afterwards gets
 * displayType 10. isIntegral accepts a card that has a summary or an image, and
 * JokeHeaderInfoEffective separately checks that the author has a nickname, profile and utk. The
 * edit and selection flags are UI state kept on the card and are not read from JSON.
 */
package com.wellatro.news.ui.newslist.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

@NBSInstrumented
public class JokeCard extends ContentCard{
    public List<String> keywords;
    public List<Comment> amazing_comments;
    private static final long serialVersionUID = 4L;

    /**
     * Parallel to imageUrls: 1 for GIF, 0 otherwise. It stays null until the first image with a
     * usable size.
     */
    public int[] picTypeArray ;
    //是否可编辑
    private boolean isEditAble;
    //是否选中
    private boolean isSelected;
    /**
     * Maps each sized image URL to its size; images without size data have no entry.
     */
    public Map<String,PictureSize> pictureArrayMap =new HashMap<>();

    public boolean isEditAble() {
        return isEditAble;
    }

    public void setEditAble(boolean editAble) {
        isEditAble = editAble;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Gets one item per image URL whenever "img_scores" exists, whether the image is sized or not.
     */
    public List<JokeImgItemInfo> jokeImgItemInfos=new ArrayList<>();

    //    UGC作者信息
    public UgcInfo mAuthorInfo;
    public String ugcId;

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static JokeCard fromJSON(JsonObject2 object) {
        JokeCard card;
        if (object == null) {
            card = null;
        } else {
            card = new JokeCard();
            // The two-argument overload fills the given instance and returns it.
            card = fromJSON(card, object);
        }
        return card;
    }

    @Nullable
    public static JokeCard fromJSON(JokeCard card, JsonObject2 object) {
        if (object == null) {
            card = null;
        } else {
            // Content fields come first, because the picture step reads imageUrls and overwrites
            // image.
            ContentCard.fromJSON(card, object);

            parseAmazingComment(object, card);
            parseKeyWords(object, card);
//            需要判断长图
            if (!card.imageUrls.isEmpty()) {
                // Runs only when there are images; otherwise image keeps the value from the
                // content parse.
                parseJokeCardPic(object, card);
            }
            if (TextUtils.isEmpty(card.image)) {
                // Images whose sizes are all missing or zero leave image as "" and switch
                // displayType to 10.
                card.displayType = 10;
            }

            parseAuthorInfo(object, card);
            card.ugcId = object.readString("ugc_id");
            // The id from "docid" overrides the id from the content parse.
            card.id = object.readString("docid");
        }
        return card;
    }

    protected static void parseKeyWords(JsonObject2 object, JokeCard card) {
        JsonArray2 keywordArray2 = object.readArray("keywords");
        if (keywordArray2 != null) {
            int l = keywordArray2.size();
            // keywords stays null for an absent or empty array, and empty strings inside the array
            // are dropped.
            if (l > 0) {
                card.keywords = new ArrayList<>(l);
                for (int i = 0; i < l; i++) {
                    String temp = keywordArray2.readString(i);
                    if (!TextUtils.isEmpty(temp)) {
                        card.keywords.add(temp);
                    }
                }
            }
        }
    }

    protected static void parseAmazingComment(JsonObject2 object, JokeCard card) {
        JsonArray2 amazingCommentArray2 = object.readArray("amazing_comments");
        if (amazingCommentArray2 != null) {
            int l = amazingCommentArray2.size();
            // Same pattern as keywords: the list is null unless the array has items, and comments
            // that fail to parse are skipped.
            if (l > 0) {
                card.amazing_comments = new ArrayList<>(l);
                for (int i = 0; i < l; i++) {
                    JsonObject2 commentJson = amazingCommentArray2.readObject(i);
                    if (commentJson != null) {
                        Comment comment = Comment.fromJSON(commentJson);
                        if (comment != null) {
                            card.amazing_comments.add(comment);
                        }
                    }
                }
            }
        }
    }

    private static void parseJokeCardPic(JsonObject2 object, JokeCard card) {
        JsonObject2 imgScores = object.readObject("img_scores");
        // Cleared first so the loop below can pick the first sized image; if "img_scores" is
        // missing, image stays empty.
        card.image = "";
        if (imgScores != null) {
            for (int j = 0; j < card.imageUrls.size(); j++) {
                String temp = card.imageUrls.get(j);
                JokeImgItemInfo jokeImgItemInfo = new JokeImgItemInfo();
                card.jokeImgItemInfos.add(jokeImgItemInfo);
                jokeImgItemInfo.imgUrl = temp;
                if (!TextUtils.isEmpty(temp)) {
                    JsonObject2 jikeImgJson = imgScores.readObject(temp);
                    if (jikeImgJson != null) {
                        PictureSize size = new PictureSize();
                        size.height = jikeImgJson.readInt("h");
                        size.width = jikeImgJson.readInt("w");
                        // The match is exact and case-sensitive, so "gif" counts as a still image
                        // here.
                        size.type = TextUtils.equals(jikeImgJson.readString("format"), "GIF") ? 1 : 0;

                        // With a zero width or height, the item keeps only imgUrl, and the URL
                        // gets no map entry and cannot become the display image.
                        if (size.width == 0 || size.height == 0) {
                            continue;
                        }

                        // 第一张有效图作为展示图
                        if (TextUtils.isEmpty(card.image)) {
                            // For URLs A (no scores), B (100x200) and C, image becomes B.
                            card.image = temp;
                        }
                        jokeImgItemInfo.size = size;
                        // The long-image flag comes from PictureSize.isNeedCut.
                        jokeImgItemInfo.isLongImg = size.isNeedCut();

                        // 1为gif 0 image
                        if (card.picTypeArray == null) {
                            card.picTypeArray = new int[card.imageUrls.size()];
                        }
                        card.picTypeArray[j] = size.type;
                        card.pictureArrayMap.put(temp, size);
                    }
                }
            }
        }
    }

    private static void parseAuthorInfo(JsonObject2 object, JokeCard card){
        JsonObject2 authorObj=object.readObject("author_info");
        if (null!=authorObj){
            String authorInfo = authorObj instanceof JsonObject2 ? NBSJSONObjectInstrumentation.toString((JsonObject2) authorObj) : authorObj.toString();
            if (!TextUtils.isEmpty(authorInfo)){
                Gson gson = new Gson();
                card.mAuthorInfo=gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson,authorInfo, UgcInfo.class) :gson.fromJson(authorInfo, UgcInfo.class);
            }
        }
    }

    @Override
    public PageType getPageType(){
        return PageType.Joke;
    }

    @Override
    public int readFromDB(Cursor cursor) {
        // Returns 1 without reading the cursor.
        return 1;
    }

    @Override
    public boolean isIntegral() {
        // Rejects the card only when both summary and image are empty, so a text-only joke passes.
        return !(TextUtils.isEmpty(summary)&& TextUtils.isEmpty(image));
    }

    /**
     * 作者信息是否完整
     */
    public static boolean JokeHeaderInfoEffective(JokeCard jokeCard) {
        // All three author fields must be non-empty, and a missing author fails the check.
        return null != jokeCard.mAuthorInfo && !TextUtils.isEmpty(jokeCard.mAuthorInfo.nikeName)
                && !TextUtils.isEmpty(jokeCard.mAuthorInfo.profile) && !TextUtils.isEmpty(jokeCard.mAuthorInfo.utk);
    }

    public String getUgcId() {
        return ugcId;
    }
}
