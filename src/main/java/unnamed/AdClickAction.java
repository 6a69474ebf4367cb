package unnamed;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.Ad360Data;

import java.util.UUID;

/**
 * Click handler for type 3 (360) cards: fills the click URL's macros, reports the click with its offset, and, when
 * the ad opens in its app, sends the click URL as a monitor; otherwise the click is not handled here.
 */
public class AdClickAction implements ClickAction {
    private final Context context;
    private final AdvertisementCard card;
    private final Ad360Data data;

    public AdClickAction(Context context, AdvertisementCard card, Ad360Data data) {
        this.context = context;
        this.card = card;
        this.data = data;
    }

    @Override
    public boolean handleClick() {
        ClickUrlHandler handler = ClickUrlHandler.create(card);
        // The macros are filled in before the report and the monitor, so both of them use the
        // filled click URL.
        card.setClickUrl(handler.replaceMacros(card.thirdAdClickUrl, data));
        // Every click gets a new random id.
        AdActionHelper.report360Click(card, true, UUID.randomUUID().toString(), data.getClickData());
        // The click has already been reported here; returning false sends no monitor and leaves
        // the click to the caller.
        if (!AdDownloader2.create(card).canHandle(context)) {
            return false;
        }
        handler.sendMonitor(card.getClickUrl());
        return true;
    }
}
