package unnamed;

import com.torbedor.net.UrlSchemeUtil;
import com.torbedor.iReader.app.URL;

/**
 * The hosts that the cloud configuration moves elsewhere. The bookstore's host (URL.URL_BOOKSTORE) is served by the
 * app's API server, under its "bookstore/" path (the "wellatro.api.base" setting).
 */
public class CloudConfHostManager {
    private static final CloudConfHostManager INSTANCE = new CloudConfHostManager();

    public static CloudConfHostManager getInstance() {
        return INSTANCE;
    }

    /**
     * The URL on its host's replacement, when its host is moved (over http or https); other URLs as they are.
     */
    public String applyHostOverride(String url) {
        // Both sides are made https, so http and https forms of the bookstore host match the same
        // prefix.
        String host = UrlSchemeUtil.upgradeToHttps(URL.URL_BOOKSTORE);
        String https = UrlSchemeUtil.upgradeToHttps(url);
        // A URL with no https form is returned as it is.
        if (https != null && https.startsWith(host)) {
            // <bookstore host>book/7 becomes <API base>bookstore/book/7.
            return ApiUrlBuilder.getBaseUrl() + "bookstore/" + https.substring(host.length());
        }
        return url;
    }
}
