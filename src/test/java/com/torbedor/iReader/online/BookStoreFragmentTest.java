/*
 * Opens the bookshelf, then the bookstore tab, and checks the URL that the store's WebView loads
 * for each bookstore plug-in URI. opened() puts a query after the fixed STORE URI, hands it to
 * ReaderTestSupport.openBookStore with the shelf controller, and returns the URL the page loaded
 * last. The expected URLs take one of two forms: the plug-in page under bookstore/plugin, with
 * version=25 and a style number before the key, or the web page under bookstore/BookStoreFragment
 * with the query passed on unchanged.
 */
package com.torbedor.iReader.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.View.box.ZYTabView;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ApiUrlBuilder;

/**
 * The bookstore tab's page, opened from the bookshelf: BookstorePluginRouter tells whether a bookstore URI opens as
 * the plug-in's native page (with the plug-in's info) or as the bookstore's web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookStoreFragmentTest {
    /**
     * Each test query goes after the trailing '?'.
     */
    private static final String STORE = "plugin://pluginwebdiff_bookstore/BookStoreFragment?";
    private ActivityController<ActivityBookShelf> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private String opened(String query) {
        // controller must already hold an open shelf, so openBookShelf has to run first.
        return shadowOf(ReaderTestSupport.openBookStore(controller, STORE + query)).getLastLoadedUrl();
    }

    @Test
    public void bookstoreUriOpensThePluginsNativePageOrTheWebPage() {
        controller = ReaderTestSupport.openBookShelf();
        String plugin = ApiUrlBuilder.getBaseUrl() + "bookstore/plugin/pluginwebdiff_bookstore/BookStoreFragment"
                + "?version=25&style=";
        String web = ApiUrlBuilder.getBaseUrl() + "bookstore/BookStoreFragment?";

        ((ZYTabView) controller.get().findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        // Tab 1 opens the store with no query: the key falls back to ch_feature and the style to
        // 0.
        ReaderTestSupport.idle(0);
        assertEquals(plugin + "0&key=ch_feature",
                shadowOf(ReaderTestSupport.storePage(controller.get())).getLastLoadedUrl());

        assertEquals(plugin + "1&key=ch_male", opened("key=ch_male"));
        assertEquals(web + "key=zzz", opened("key=zzz"));
        assertEquals(web + "key=ch_male&isNative=false", opened("key=ch_male&isNative=false"));
        // isNative=true sends even the unknown key zzz to the plug-in page, where without it zzz
        // went to the web page.
        assertEquals(plugin + "1&key=zzz", opened("key=zzz&isNative=true"));
        assertEquals(plugin + "4&key=ch_readClub_detail", opened("key=ch_readClub_detail&isNative=true"));
        // Below version code 640 the reading club is a web page.
        assertEquals(web + "key=ch_readClub", opened("key=ch_readClub"));
        // sectionId s12 goes to the plug-in page with an empty key, while bl-12, or no sectionId
        // at all, stays on the web page with the query as given.
        assertEquals(plugin + "1&key=", opened("ca=Book.GetList&sectionId=s12"));
        assertEquals(web + "ca=Book.GetList&sectionId=bl-12", opened("ca=Book.GetList&sectionId=bl-12"));
        assertEquals(web + "ca=Book.GetList", opened("ca=Book.GetList"));
    }
}
