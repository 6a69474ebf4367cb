package com.wellatro.news.ui.newslist.data.template;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * A card laid out by a server template ("template_id").
 */
public class BaseTemplate extends Card {
    private static final long serialVersionUID = 1L;

    public int templateId;

    /**
     * The base card fields and the template id.
     */
    public static void fromJson(BaseTemplate template, JsonObject2 json) {
        Card.fromJson(template, json);
        template.templateId = json.optInt("template_id");
    }
}
