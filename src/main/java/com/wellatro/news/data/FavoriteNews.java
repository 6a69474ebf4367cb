/*
 * Parses one saved news item from JSON into a News subclass that adds creation and deletion times.
 * The common News fields are read first by parseNewsFields, then many of them are read again
 * directly from the object. Any exception in the middle is logged and the partly filled item is
 * still used, and the item is returned only if an id was read.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.wellatro.news.data.card.News;

import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.JsonUtils;
import unnamed.LegacyLogger;

@NBSInstrumented
public class FavoriteNews extends News {
    private static final long serialVersionUID = -747911199246418063L;

    public String createTime;
    public String deleteTime;

    @Nullable
    public static FavoriteNews fromJSON(JsonObject2 object) {
        if (object == null) {
            return null;
        }

        FavoriteNews item = new FavoriteNews();
        try {
            News.parseNewsFields(object, item);

            item.content = JsonUtils.readString(object, "content");
            // The raw JSON text is kept only when the item has content; it comes from the
            // instrumentation helper's toString, and since the parameter is a non-null JsonObject2
            // here, the first branch is the one taken.
            if (!TextUtils.isEmpty(item.content)) {
                item.fullJsonContent = (object instanceof JsonObject2 ? NBSJSONObjectInstrumentation.toString((JsonObject2) object) : object.toString());
            }
            item.id = JsonUtils.readString(object, "docid");
            item.image = JsonUtils.readString(object, "image");
            item.isFavorite = JsonUtils.readBoolean(object, "is_favorite", false);
            item.isLike = JsonUtils.readBoolean(object, "is_like", false);
            item.commentCount = JsonUtils.readInt(object, "comment_count", 0);
            item.likeCount = JsonUtils.readInt(object, "like", 0);
            item.channelId = JsonUtils.readString(object, "channel_id");
            item.channelName = JsonUtils.readString(object, "channel_name");
            item.date = JsonUtils.readString(object, "date");
            item.source = JsonUtils.readString(object, "source");
            item.url = JsonUtils.readString(object, "url");
            item.title = JsonUtils.readString(object, "title");
            item.log_meta = JsonUtils.readString(object, "meta");
            item.displayType = object.readIntOrDefault("dtype", 0);
            item.summary = JsonUtils.readString(object, "summary");

            // Tags are OR-ed into item.tag as bit flags: tag_personalize sets the 4 bit and
            // tag_weibo_pop the 2 bit, so both give 6; any other tag is ignored, and a failure
            // here is swallowed without stopping the rest of the parse.
            try {
                JsonArray2 tags = object.getArray("tags");
                if (tags != null && tags.count() > 0) {
                    String tag;
                    for (int i = 0; i < tags.count(); ++i) {
                        tag = tags.stringAt(i);
                        if ("tag_personalize".equals(tag)) {
                            item.tag |= 4;
                        } else if ("tag_weibo_pop".equals(tag)) {
                            item.tag |= 2;
                        }
                    }
                }
            } catch (Exception e) {
                //ignore such parsing error
            }

            // Image urls are appended to the inherited imageUrls list rather than replacing it.
            if (object.hasKey("image_urls")) {
                JsonArray2 imageUrlArray = object.getArray("image_urls");
                for (int i = 0; i < imageUrlArray.count(); i++) {
                    item.imageUrls.add(imageUrlArray.stringAt(i));
                }
            }

            item.mediaType = JsonUtils.readInt(object, "mtype", 0);
            item.createTime = JsonUtils.readString(object, "createTime");
            item.deleteTime = JsonUtils.readString(object, "deleteTime");

        } catch (Exception e) {
            e.printStackTrace();
            LegacyLogger.info(TAG, "parse News item failed");
        }

        // When id is still null, for instance because an exception stopped parsing before it was
        // read, the result is null.
        if (item.id == null) {
            return null;
        } else {
            return item;
        }
    }

}
