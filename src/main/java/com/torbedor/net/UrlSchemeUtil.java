package com.torbedor.net;

/**
 * URL schemes of the reader's pages.
 */
public class UrlSchemeUtil {
    /**
     * The URL with "http://" made "https://"; other URLs (https, javascript: ...) as they are.
     */
    public static String upgradeToHttps(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }
}
