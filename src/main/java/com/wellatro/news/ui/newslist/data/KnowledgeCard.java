/*
 * Shares QACardItem's type but parses only base Card fields: createFrom builds a new
 * KnowledgeCard, fills it through Card.fromJson and returns it, leaving the receiving instance
 * untouched.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

public class KnowledgeCard extends QACardItem {

    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        KnowledgeCard card = new KnowledgeCard();
        Card.fromJson(card, jsonObject);
        return card;
    }
}
