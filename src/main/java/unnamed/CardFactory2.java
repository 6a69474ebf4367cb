/*
 * Wraps card creation so that any exception while building a card from JSON yields null. The
 * failure is reported as a broken_card event carrying the ctype, dtype and display_scope joined by
 * "&&".
 */
package unnamed;

import com.wellatro.news.data.card.Card;

public class CardFactory2 {
    public static String logTag = CardFactory2.class.getSimpleName();

    public static Card parseCard(JsonObject2 json) {
        Card card = null;
        if (null != json) {
            try {
                card = CardFactory4.createCard(json);
            } catch (Exception e) {
                ReportProxy.logEventKeyValue(null, "broken_card", "parseCardFail", json.getString("ctype") + "&&"
                        + json.getInt("dtype") + "&&" + json.optString("display_scope", ""));
            }
        }

        return card;
    }
}
