package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;

/**
 * The layouts of an ad card's bottom panel. The feed's cards all have the default panel: the ad tag, the source and
 * the date.
 */
public class AdTypeChecker {
    public static final int LAYOUT_TYPE_DEFAULT = 0;

    public static int getLayoutType(AdvertisementCard card) {
        // Every card gets the default type, so usesCustomBottomPanel is always false.
        return LAYOUT_TYPE_DEFAULT;
    }

    /**
     * A new bottom panel of the card's layout type.
     */
    public static View createBottomView(Context context, AdvertisementCard card) {
        // The same layout for every type. It is inflated without a parent, so the caller must add
        // it to one.
        return LayoutInflater.from(context).inflate(R.layout.ad_bottom_panel, null);
    }

    /**
     * Whether the card's panel is not the default one, which then styles its own texts.
     */
    public static boolean usesCustomBottomPanel(AdvertisementCard card) {
        return getLayoutType(card) != LAYOUT_TYPE_DEFAULT;
    }
}
