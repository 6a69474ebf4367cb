package com.wellatro.news.data.card;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardFactory2;
import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * A card that holds a list of cards: contentArray is their JSON, contentList the parsed ones.
 */
public abstract class ComplexListCard<T extends Card> extends Card {
    private static final long serialVersionUID = 1L;

    /**
     * Transient: after deserialization this is null and parseContentCards does nothing, while
     * contentList survives.
     */
    public transient JsonArray2 contentArray;
    public List<T> contentList = new ArrayList<>();

    /**
     * Only the base fields; contentArray is not filled here.
     */
    public static void fromJSON(ComplexListCard<?> card, JsonObject2 json) {
        Card.fromJson(card, json);
    }

    /**
     * The same parser under its other spelling.
     */
    public static void fromJson(ComplexListCard<?> card, JsonObject2 json) {
        fromJSON(card, json);
    }

    /**
     * Parses each entry of contentArray as a feed card (null where it does not parse) and hands it, with its index,
     * to parseContentCard.
     */
    public void parseContentCards() {
        for (int i = 0; contentArray != null && i < contentArray.length(); i++) {
            // Null cards are passed on too, so index always matches the position in contentArray.
            parseContentCard(CardFactory2.parseCard(contentArray.optJsonObject(i)), i);
        }
    }

    public abstract void parseContentCard(Card card, int index);

    public int size() {
        // A null contentList counts as empty.
        return contentList == null ? 0 : contentList.size();
    }

    public boolean canShowCard() {
        return size() > 0;
    }

    public List<T> getChildren() {
        return contentList;
    }

    /**
     * An id made from the children's ids, for a list whose JSON has none.
     */
    public String generateId() {
        StringBuilder ids = new StringBuilder(cType == null ? "" : cType);
        for (T child : getChildren()) {
            ids.append(child.id);
        }
        // Ids are joined with no separator: children "ab","c" and "a","bc" give the same id, and a
        // null id adds the text "null".
        return String.valueOf(ids.toString().hashCode());
    }
}
