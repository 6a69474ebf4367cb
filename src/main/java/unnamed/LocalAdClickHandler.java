/*
 * Handles an ad card click: the click is always reported with a fresh random UUID. Only if the
 * AdDownloader2 helper says it can handle the card is the card's click URL sent as a monitor,
 * through the handler that ClickUrlHandler.create picks.
 */
package unnamed;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;

import java.util.UUID;

public class LocalAdClickHandler implements ClickAction {
    private Context context;
    private AdvertisementCard card;
    private AdDownloader2 cardHelper;

    public LocalAdClickHandler(Context context, AdvertisementCard card) {
        this.context = context;
        this.card = card;

        cardHelper = getOrCreateHelper(card);
    }

    public AdDownloader2 getOrCreateHelper(AdvertisementCard card) {
        // In the constructor the field is still null, so a helper is created. Later calls rebind
        // the existing helper to the given card.
        if (cardHelper == null) {
            cardHelper = AdDownloader2.create(card);
        } else {
            cardHelper.setCard(card);
        }

        return cardHelper;
    }

    @Override
    public boolean handleClick() {
        boolean result = true;
        AdActionHelper.reportClick(card, true, UUID.randomUUID().toString());
        if(cardHelper.canHandle(context)) {
            ClickUrlHandler.create(card).sendMonitor(card.getClickUrl());
        } else {
            result = false;
        }
        return result;
    }
}
