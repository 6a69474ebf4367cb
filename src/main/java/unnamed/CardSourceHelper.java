/*
 * Answers display questions about a card's publisher channel, acting only on cards that implement
 * WeMediaCard2 and whose displayScope equals "wemedia"; for any other card the boolean checks
 * return false and getCategory returns an empty string.
 */
package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

public class CardSourceHelper {

    /**
     * True only when the card asks for the book button and its publisher has a non-empty fromId.
     */
    public static boolean hasBookButton(Card card) {
        boolean result = false;
        if (card instanceof WeMediaCard2
                && "wemedia".equals(card.displayScope)) {
            WeMediaCard2 weMediaCard = (WeMediaCard2) card;
            Channel publisher = weMediaCard.getWeMediaChannel();
            result = weMediaCard.showBookButtuon() && !TextUtils.isEmpty(publisher.fromId);
        }
        return result;
    }

    /**
     * Both the publisher name and image must be non-empty.
     */
    public static boolean hasChannelInfo(Card card) {
        boolean result = false;
        if (card instanceof WeMediaCard2
                && "wemedia".equals(card.displayScope)) {
            WeMediaCard2 weMediaCard = (WeMediaCard2) card;
            Channel publisher = weMediaCard.getWeMediaChannel();
            result = !TextUtils.isEmpty(publisher.name) && !TextUtils.isEmpty(publisher.image);
        }
        return result;
    }

    public static String getCategory(Card card) {
        String category = "";
        if (card instanceof WeMediaCard2
                && "wemedia".equals(card.displayScope)) {
            WeMediaCard2 weMediaCard = (WeMediaCard2) card;
            Channel publisher = weMediaCard.getWeMediaChannel();
            category = publisher.category;
        }
        // A null category and an empty one both come back as an empty string.
        return TextUtils.isEmpty(category) ? "" : category;
    }

    /**
     * Unlike the other methods, this checks only displayScope and not the WeMediaCard2 type, and
     * it returns false for null.
     */
    public static boolean isWeMediaCard(Card card) {
        return card != null && "wemedia".equals(card.displayScope);
    }
}
