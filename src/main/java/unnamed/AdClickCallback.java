package unnamed;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * What the user did with an ad card while it was shown, kept with the card's impression (AdDownloadController): its
 * taps, the last tap's time, the interactions and the openings. Reset for each card its holder binds.
 */
public class AdClickCallback {
    private AdvertisementCard card;
    private int clicks;
    private long clickTime;
    private int interactions;
    private int opens;

    /**
     * Zeroes every count and drops the card, so a holder that is bound again starts clean.
     */
    public void reset() {
        card = null;
        clicks = 0;
        clickTime = 0;
        interactions = 0;
        opens = 0;
    }

    public void setCard(AdvertisementCard card) {
        this.card = card;
    }

    public void recordClick() {
        clicks++;
    }

    public void recordClickTime() {
        // Wall-clock time of the last tap; each call overwrites it.
        clickTime = System.currentTimeMillis();
    }

    public void recordInteraction() {
        interactions++;
    }

    public void recordOpen() {
        opens++;
    }
}
