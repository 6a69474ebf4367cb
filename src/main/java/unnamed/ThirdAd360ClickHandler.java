package unnamed;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.Ad360Data;
import com.wellatro.ad.thirdad.ThirdAdData;

/**
 * Click handler for type 3 (360) cards: fills the touch's offset ("__OFFSET_X__", "__OFFSET_Y__") and its down and
 * up times ("__EVENT_TIME_START__", "__EVENT_TIME_END__") in click URLs.
 */
public class ThirdAd360ClickHandler extends ClickUrlHandler {

    public ThirdAd360ClickHandler(AdvertisementCard card) {
        super(card);
    }

    @Override
    public String replaceMacros(String url, ThirdAdData adData) {
        // With an empty URL, another ad type or no recorded touch, the URL comes back unchanged,
        // macros and all.
        if (TextUtils.isEmpty(url) || !(adData instanceof Ad360Data) || ((Ad360Data) adData).getClickData() == null) {
            return url;
        }
        Ad360Data.ClickData click = ((Ad360Data) adData).getClickData();
        // Every occurrence of each macro is replaced; for example, an X offset of 12 turns
        // "x=__OFFSET_X__" into "x=12".
        return url.replace("__OFFSET_X__", String.valueOf(click.getOffsetX()))
                .replace("__OFFSET_Y__", String.valueOf(click.getOffsetY()))
                .replace("__EVENT_TIME_START__", String.valueOf(click.getStartTime()))
                .replace("__EVENT_TIME_END__", String.valueOf(click.getEndTime()));
    }
}
