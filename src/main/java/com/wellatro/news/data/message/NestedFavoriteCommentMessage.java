/*
 * Groups several like messages under one NESTED_FAVORITE entry, parsing each info item as a
 * FavoriteCommentMessage.
 */
package com.wellatro.news.data.message;

import unnamed.JsonObject2;

public class NestedFavoriteCommentMessage extends NestedMessage<FavoriteCommentMessage> {
    private static final long serialVersionUID = -3022346055974986102L;

    @Override
    public int getMessageType() {
        return NESTED_FAVORITE;
    }

    @Override
    protected FavoriteCommentMessage parseItem(JsonObject2 json) {
        // Built with the no-argument constructor, so nested items never read the topic keys.
        FavoriteCommentMessage message = new FavoriteCommentMessage();
        message.parseFromJson(json);
        return message;
    }
}
