package unnamed;

import android.content.res.Resources;

import com.wellatro.news.R;

/**
 * Holds the app's share config; until one is set it is read from the app's resources.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private ShareConfig config;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public synchronized ShareConfig getConfig() {
        if (config == null) {
            Resources res = AppContext.getContext().getResources();
            config = new ShareConfig(res.getString(R.string.wechat_app_id), res.getString(R.string.wechat_app_secret),
                    res.getString(R.string.wechat_auth_state), res.getString(R.string.qq_app_id),
                    res.getString(R.string.weibo_app_key));
        }
        return config;
    }

    public synchronized void setConfig(ShareConfig config) {
        this.config = config;
    }
}
