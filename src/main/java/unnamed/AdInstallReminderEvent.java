package unnamed;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * Posted on the EventBus when an ad's app was downloaded a while ago and is not installed yet: time to remind the
 * user to install it.
 */
public class AdInstallReminderEvent {
    /**
     * The card whose downloaded app is to be installed.
     */
    public final AdvertisementCard card;

    public AdInstallReminderEvent(AdvertisementCard card) {
        this.card = card;
    }
}
