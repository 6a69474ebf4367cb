/*
 * Picks the ClickAction for an ad card by its ThirdAdData.getAdType value. It first refreshes the
 * card's third-party data with this click's position, so the chosen handler sees the current
 * coordinates.
 */
package unnamed;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.Ad360Data;
import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.ad.thirdad.ThirdAdData;

public class AdClickHandlerFactory {
    public static ClickAction createHandler(Context context, AdvertisementCard card, ClickPosition position) {
        ThirdAdData thirdAdData = AdThirdDataFactory.attachClickData(card, position);
        // attachClickData may return a new object, so the card is pointed at the result before any
        // handler reads it.
        card.thirdAdData = thirdAdData;

        if (ThirdAdData.getAdType(card) == 1) {
            return new TencentAdDownloadHandler(context,
                    card,
                    (TencentAdData) thirdAdData);
        } else if(ThirdAdData.getAdType(card) == 3) {
            return new AdClickAction(context, card, (Ad360Data) thirdAdData);
        } else if (ThirdAdData.getAdType(card) == 2) {
            return new LocalAdClickHandler(context, card);
        }
        // Types other than 1, 2 and 3 get no handler, and callers must handle null.
        return null;
    }
}
