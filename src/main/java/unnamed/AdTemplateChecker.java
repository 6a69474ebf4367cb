package unnamed;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;

/**
 * Kinds of ads by what they are shown as.
 */
public class AdTemplateChecker {
    /**
     * Any SplashScreenConfig counts as a splash ad, whatever its content.
     */
    public static boolean isSplashTemplate(AdvertisementCard ad) {
        return ad instanceof SplashScreenConfig;
    }

    /**
     * A splash ad that plays a video over the whole screen.
     */
    public static boolean isFullScreenTemplate(AdvertisementCard ad) {
        // An empty video URL counts as no video.
        return isSplashTemplate(ad) && !TextUtils.isEmpty(ad.videoUrl);
    }
}
