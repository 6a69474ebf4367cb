package unnamed;

import android.net.Uri;

import com.wellatro.news.R;

/**
 * Picks the verified-account badges of we-media sources and rewrites image urls onto https.
 */
public class IconResolver {
    private static final String TAG = "IconResolver";
    /** The app's image CDN hosts end with this, and serve https as well as http. */
    private static final String CDN_DOMAIN = ".cdn.example";

    /**
     * The badge for a source's plus_v level: 1 a personal account, 2 an organisation. Other levels have
     * none, and 0 is returned, which clears an image view.
     */
    public static int getVPlusIconRes(int plusV) {
        switch (plusV) {
            case 1:
                return R.drawable.wemedia_v_personal;
            case 2:
                return R.drawable.wemedia_v_organization;
            default:
                return 0;
        }
    }

    /**
     * The same badge as getVPlusIconRes.
     */
    public static int resolveVerifiedIcon(int plusV) {
        return getVPlusIconRes(plusV);
    }

    /**
     * Whether url is a plain http url on the image CDN, which can be loaded over https instead.
     */
    public static boolean needsTransform(String url) {
        // The check is case-sensitive, so "HTTP:" and "https:" urls are left alone.
        if (url == null || !url.startsWith("http:")) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // The leading dot limits the match to subdomains: "img.cdn.example" passes, while
        // "mycdn.example" and a bare "cdn.example" do not.
        return host != null && host.endsWith(CDN_DOMAIN);
    }

    /**
     * Rewrites url to https when https is true, and onto host when host is not null; path and query stay.
     * The card layout and log meta the image is shown with go to the log.
     */
    public static String transformUrl(String url, boolean https, String host, int layoutId, String logMeta) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (https) {
            builder.scheme("https");
        }
        if (host != null) {
            builder.encodedAuthority(host);
        }
        String result = builder.build().toString();
        LegacyLogger.debug(TAG, url + " -> " + result + " (layout " + layoutId + ", log meta " + logMeta + ")");
        return result;
    }
}
