package unnamed;

import android.app.Activity;

import com.wellatro.share2.YdSocialMedia;

/**
 * The interface for sharing data.
 */
public interface ShareHandler {

    /**
     * @param activity The share will execute with the activity.
     * @param config the share config.
     * @param shareData the data of share.
     * @param socialMedia the social media.
     * @param listener share will notify with this listener.
     */
    void share(Activity activity, ShareConfig config, ShareData shareData,
               YdSocialMedia socialMedia, ShareListener listener);
}
