/*
 * Groups several notifications under one NESTED_FANS entry, parsing each info item as a
 * NotificationMessage, whose type stays 0 unless setMessageType is called.
 */
package com.wellatro.news.data.message;

import unnamed.JsonObject2;

public class NestedNotificationMessage extends NestedMessage<NotificationMessage> {
    private static final long serialVersionUID = -8692337378589867911L;

    @Override
    protected NotificationMessage parseItem(JsonObject2 json) {
        NotificationMessage message = new NotificationMessage();
        message.parseFromJson(json);
        return message;
    }

    @Override
    public int getMessageType() {
        return NESTED_FANS;
    }
}
