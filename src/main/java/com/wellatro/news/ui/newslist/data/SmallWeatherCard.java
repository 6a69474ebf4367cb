/*
 * Holds a compact weather card's icon, temperature, air quality and landing URL, read from
 * top-level JSON keys after the common card fields. Only a null input yields null, and every
 * weather field is optional.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

public class SmallWeatherCard extends Card {
	private static final long serialVersionUID = 1L;
	public String icon_pic;
    public String temperature;
    public String landing_url;
    public String air_quality;

    public SmallWeatherCard(){
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static SmallWeatherCard fromJson(JsonObject2 json) {
        if(json == null){
            return null;
        }

        SmallWeatherCard card = new SmallWeatherCard();
        Card.fromJson(card, json);

        // Each has() guard leaves the field null when its key is absent, instead of storing
        // whatever optString returns for a missing key.
        if(json.has("icon_pic")){
            card.icon_pic = json.optString("icon_pic");
        }

        if(json.has("temperature")){
            card.temperature = json.optString("temperature");
        }

        if(json.has("air_quality")){
            card.air_quality = json.optString("air_quality");
        }

        if(json.has("landing_url")){
            card.landing_url = json.optString("landing_url");
        }

        return card;
    }
}
