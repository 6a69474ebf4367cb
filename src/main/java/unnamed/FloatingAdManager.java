package unnamed;

import com.wellatro.ad.data.AdvertisementCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating ads' settings: the ads the user removed from the profile page's list (the newest, up to the delete
 * list's length), which that list no longer offers.
 */
public class FloatingAdManager {
    private static final FloatingAdManager INSTANCE = new FloatingAdManager();
    private final List<Long> deletedAids = new ArrayList<>();
    private int deleteListLength = 20;

    public static FloatingAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isProfileAdAllowed(AdvertisementCard card) {
        // Compares the card's aid with the remembered removed ids.
        return !deletedAids.contains(card.getAid());
    }

    /**
     * How many removed ads are remembered; the oldest beyond it are forgotten.
     */
    public synchronized void setDeleteListLength(int length) {
        deleteListLength = length;
        // The oldest ids sit at the front: 25 ids and length 20 drop the first 5. A negative
        // length empties the list, as 0 does.
        while (deletedAids.size() > Math.max(length, 0)) {
            deletedAids.remove(0);
        }
    }
}
