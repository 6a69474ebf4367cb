package com.torbedor.iReader.app;

import android.content.pm.PackageManager;
import android.net.Uri;

import unnamed.ApiUrlBuilder;

/**
 * The reader's server addresses. Its pages are under the app's API base (the "wellatro.api.base" setting).
 */
public class URL {
    /**
     * A book's page on the server; the book's id follows.
     */
    public static final String URL_BOOK_ONLINE_DETAIL = ApiUrlBuilder.getBaseUrl() + "novel/book-detail?bid=";

    /**
     * The fee of a chapter pack of a serialized EPUB on the server, relative to the API base; the book's id follows.
     * The answer says whether the pack is paid, with the pack's id to download it by, else the order to pay.
     */
    public static final String URL_EBK3_KEY_DOWNLOAD = "novel/chapter-pack-fee?bid=";

    /**
     * The bookstore's pages. CloudConfHostManager moves its host to the app's API server.
     */
    public static final String URL_BOOKSTORE = "http://book.torbedor.example/";

    /**
     * The URL with the reader's common parameters added: the app's version (p3) and the screen's size in pixels
     * (p5, width*height).
     */
    public static String appendURLParam(String url) {
        // Stays 0 when the package can't be found.
        int version = 0;
        try {
            version = APP.getAppContext().getPackageManager()
                    .getPackageInfo(APP.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // version 0
        }
        // Example: version 42 on a 1080x1920 screen adds "p3=42" and "p5=1080*1920". Parameters
        // already in the URL are kept, so an existing p3 would appear twice.
        return Uri.parse(url).buildUpon().appendQueryParameter("p3", String.valueOf(version))
                .appendQueryParameter("p5", DeviceInfor.DisplayWidth() + "*" + DeviceInfor.DisplayHeight())
                .build().toString();
    }
}
