/*
 * Builds one ShareConfig from string resources and the logo drawable on the first getConfig()
 * call, then returns that same object on every later call.
 */
package unnamed;

import android.content.res.Resources;

import com.wellatro.news.share.R;

/**
 * Holds the app's share config, read from its resources (res/values/share.xml) when first asked for.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private ShareConfig config;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads asking at once cannot both see null and build two configs;
     * the resources are read only on the first call.
     */
    public synchronized ShareConfig getConfig() {
        if (config == null) {
            Resources res = AppContext.getContext().getResources();
            config = new ShareConfig(res.getString(R.string.share_qq_app_id), res.getString(R.string.share_dingtalk_app_id),
                    res.getString(R.string.share_wechat_app_id), res.getString(R.string.share_weibo_app_key),
                    res.getString(R.string.share_link_host), res.getString(R.string.share_default_image), R.drawable.logo,
                    res.getString(R.string.wechat_app_secret), res.getString(R.string.wechat_auth_state));
        }
        return config;
    }
}
