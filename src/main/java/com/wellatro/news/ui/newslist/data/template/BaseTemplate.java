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
     * What a click on the card opens: the type of its action ("doc", "url" ...), and the action's JSON that the
     * action's params are read from (empty when the card has none; not kept when the card is serialized).
     */
    public String action;
    public transient JsonObject2 actionParams;

    /**
     * The base card fields, the template id, and the action ("action" and "action_params").
     */
    public static void fromJson(BaseTemplate template, JsonObject2 json) {
        Card.fromJson(template, json);
        template.templateId = json.optInt("template_id");
        template.action = json.optString("action");
        JsonObject2 params = json.optJsonObject("action_params");
        // An empty JsonObject2 stands in for a missing one, so readers can skip a null check after
        // parsing. Because the field is transient, it is null again after the card is
        // deserialized.
        template.actionParams = params == null ? new JsonObject2() : params;
    }
}
