/*
 * Adds no fields or parsing to Card; only its type differs.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

/**
 * A question-and-answer card.
 */
public class QACardItem extends Card {
    private static final long serialVersionUID = 1L;
}
