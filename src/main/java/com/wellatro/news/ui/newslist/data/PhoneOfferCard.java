/*
 * Parses a phone offer card: an image gallery, optional image summary, forward, summary and params
 * links, a price and up to three parameter lines. fromJson fills the card, then validityCheck
 * decides whether it is returned or replaced by null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class PhoneOfferCard extends Card {
    private static final long serialVersionUID = 5138921736320244317L;

    public int imageCount;
    public String imageUrl;
    public String summaryUrl;
    public String paramsUrl;
    public String imageForwardUrl;
    public int price;
    public List<String> params;
    public List<PictureGalleryCard.ImageEntry> gallery_items;
    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static PhoneOfferCard fromJson(JsonObject2 obj) {
        if (obj == null)
            return null;

        PhoneOfferCard card = new PhoneOfferCard();
        fromJson(card, obj);

        JsonArray2 gallery_items = obj.getJsonArray("gallery_items");
        if(gallery_items != null)
        {
            // Null entries are skipped, so entries may be shorter than the array.
            List<PictureGalleryCard.ImageEntry> entries  =  new ArrayList<>(gallery_items.length());
            for (int i = 0; i < gallery_items.length(); ++i) {
                JsonObject2 jsonImageEntry = gallery_items.getJsonObject(i);
                if (jsonImageEntry != null) {
                    entries.add(new PictureGalleryCard.ImageEntry(jsonImageEntry.getString("img"), jsonImageEntry.getString("desc")));
                }
            }
            card.gallery_items=entries;
            // The image count and cover come from the gallery first; for example, four entries set
            // imageCount to 4 and imageUrl to the first image.
            if(!entries.isEmpty()){
                card.imageCount=entries.size();
                card.imageUrl=entries.get(0).image;
            }
        }

        JsonObject2 imageItem=obj.getJsonObject("image_item");
        // When "image_item" is present, its count and URL override whatever the gallery set.
        if(imageItem!=null){
            card.imageCount=imageItem.getInt("count");
            card.imageUrl=imageItem.getString("image_Url");
            card.imageForwardUrl=obj.getString("image_forward_url");
        }

        card.imageForwardUrl=obj.getString("image_forward_url");
        card.summaryUrl=obj.getString("summary_url");
        card.paramsUrl=obj.getString("params_url");
        card.price=obj.getInt("price");

        JsonArray2 paramsJsonArray=obj.getJsonArray("params");
        if(paramsJsonArray!=null){
            ArrayList<String> paramsList=new ArrayList<>();
            for (int i = 0; i < paramsJsonArray.length(); ++i) {
                // Only array positions 0 to 2 are read, and null entries there are skipped, so the
                // list holds at most three lines; for example, a null first entry leaves two.
                if (i >= 3)
                    break;
                // 用循环获取列表元素
                JsonObject2 jsonParamItem = paramsJsonArray.getJsonObject(i);
                if (jsonParamItem != null) {
                    paramsList.add(jsonParamItem.getString("param_item"));

                }
            }
            card.params=paramsList;
        }

        return  validityCheck(card) ? card : null;
    }

    /**
     * Rejects the card when it has no summary link, no forward link, no parameter lines, or a
     * price of zero or less.
     */
    private static boolean validityCheck(PhoneOfferCard card){
        if(card.summaryUrl==null || card.params==null || card.params.size()<1 || card.imageForwardUrl==null || card.price<=0) return false;
        return true;
    }

}
