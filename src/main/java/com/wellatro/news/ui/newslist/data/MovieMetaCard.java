package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * A movie channel's facts, shown in the head of its page: poster, name, score, categories, duration (minutes),
 * area, release date and description.
 */
public class MovieMetaCard extends Card {
    private static final long serialVersionUID = 1L;

    public String movie_image;
    public String movie_name;
    public String movie_score;
    /**
     * Never null: empty when the json has no categories.
     */
    public ArrayList<String> movie_category = new ArrayList<>();
    public String movie_duration;
    public String movie_area;
    public String movie_release_date;
    public String movie_description;

    /**
     * The base fields and the json's fields of the same names.
     */
    @Override
    public Card createFrom(JsonObject2 json) {
        MovieMetaCard card = new MovieMetaCard();
        Card.fromJson(card, json);
        card.movie_image = json.optString("movie_image");
        card.movie_name = json.optString("movie_name");
        // The score and the other facts stay strings exactly as given; nothing is parsed, so a
        // value that is not a number passes through unchanged.
        card.movie_score = json.optString("movie_score");
        JsonArray2 categories = json.readArray("movie_category");
        // A missing array leaves the list empty. Each entry is read with optString, so an entry
        // that is not a string still takes a place in the list.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            card.movie_category.add(categories.optString(i));
        }
        card.movie_duration = json.optString("movie_duration");
        card.movie_area = json.optString("movie_area");
        card.movie_release_date = json.optString("movie_release_date");
        card.movie_description = json.optString("movie_description");
        return card;
    }
}
