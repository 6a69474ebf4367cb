/*
 * Parses a car brand card listing one manufacturer's series. createFrom fills this instance rather
 * than a new one and returns null unless corpName is set and at least one carSerials entry passes
 * CarSerial.parseJson; the common Card fields are parsed only after that. Accessors return the
 * parsed values and a read-only view of the series.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class CarBrandPriceCard extends Card {

    @Nullable
    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        // corpName is stored before validation, so a rejected input can still leave it set on this
        // instance.
        corpName = jsonObject.optString("corpName");
        if (TextUtils.isEmpty(corpName)) {
            return null;
        }

        JsonArray2 carsJsonArray = jsonObject.optJsonArray("carSerials");
        if (carsJsonArray == null || carsJsonArray.length() <= 0) {
            return null;
        }

        List<CarSerial> carSerials = new ArrayList<>();
        // Entries that are not objects or lack serialName or bottomUrl are dropped, e.g. three
        // entries with one missing bottomUrl keep two.
        for (int i = 0; i < carsJsonArray.length(); i++) {
            JsonObject2 carJsonObject = carsJsonArray.optJsonObject(i);
            if (carJsonObject != null) {
                CarSerial carSerial = CarSerial.parseJson(carJsonObject);
                if (carSerial != null) {
                    carSerials.add(carSerial);
                }
            }
        }
        if (carSerials.isEmpty()) {
            return null;
        }

        this.carSerials = carSerials;
        Card.fromJson(this, jsonObject);
        return this;
    }

    /**
     * An unmodifiable view of the live list; it throws NullPointerException if createFrom has not
     * yet succeeded on this instance, since carSerials is then still null.
     */
    public List<CarSerial> getCarSerials() {
        return Collections.unmodifiableList(carSerials);
    }

    public String getCorpName() { return corpName; }


    private static final long serialVersionUID = -2702109082098973411L;

    private List<CarSerial> carSerials;

    private String corpName;

    public static class CarSerial implements Serializable {
        private static final long serialVersionUID = -6792462883125489222L;

        private String serialName;
        private String carLevel;
        private String guidePriceHigh;
        private String guidePriceLow;
        private String bottomUrl;
        private String url;

        /**
         * Returns null when serialName or bottomUrl is empty; the other four fields are optional.
         */
        @Nullable
        static CarSerial parseJson(@NonNull JsonObject2 object) {
            CarSerial carSerial = new CarSerial();
            carSerial.serialName = object.optString("serialName");
            if (TextUtils.isEmpty(carSerial.serialName)) {
                return null;
            }

            carSerial.bottomUrl = object.optString("bottomUrl");
            if (TextUtils.isEmpty(carSerial.bottomUrl)) {
                return null;
            }

            carSerial.carLevel = object.optString("carLevel");
            carSerial.guidePriceHigh = object.optString("guidePriceHigh");
            carSerial.guidePriceLow = object.optString("guidePriceLow");
            carSerial.url = object.optString("url");
            return carSerial;
        }

        public String getSerialName() {
            return serialName;
        }

        public String getCarLevel() {
            return carLevel;
        }

        public String getGuidePriceHigh() {
            return guidePriceHigh;
        }

        public String getGuidePriceLow() {
            return guidePriceLow;
        }

        public String getBottomUrl() {
            return bottomUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
