/*
 * Drives the comic album page and the user's comic tabs under Robolectric against a local
 * ApiServer that is started fresh for each test. openAlbum launches ComicAlbumDetailActivity for
 * album cm1, with or without the catalogue flag, and waits until its chapter-list fragment is
 * attached. tabs and rows turn the tab strip and a chapter list into strings, with the bold tab
 * marked by "*", so one assertion can check a whole screen. The second test reads a chapter in the
 * web reader, waits for the reading history to be saved, and then checks the catalogue marker and
 * the history tab. The tall qualifier screen gives RecyclerView room to lay out every row as a
 * child view, which rows depends on.
 */
package com.wellatro.news.ui.newslist.newstructure.comic;

import static com.wellatro.news.ui.newslist.newstructure.comic.ComicChannelTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.wellatro.news.R;
import com.wellatro.news.ui.BaseActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.ComicChapterListFragment;

/**
 * A comic album's page as a tap on its card opens it, the chapters it reads, and the user's comic tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ComicAlbumDetailTest {
    /**
     * Recreated in setUp for each test, so history and favourites served by the API start from the
     * same state every time.
     */
    private ApiServer server;
    /**
     * Every activity a test launches is added here so that tearDown can shut it down before the
     * server stops.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Each activity is taken through pause, stop and destroy so none stays alive with pending
        // callbacks into the next test.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Polls for up to 10 s of wall time and returns silently if it runs out, so a timeout shows up
     * as the caller's next assertion failing.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Each round runs 10 ms of main-looper work for the UI side, then sleeps 10 ms of real
            // time so that server threads can answer.
            idle(10);
            Thread.sleep(10);
        }
    }

    /**
     * The album page as ComicNavigator opens it, once it shows its tabs.
     */
    ComicChapterListFragment openAlbum(boolean catalog) throws InterruptedException {
        // album_id picks the album to show, and catalog=true opens the page on its catalogue tab
        // instead of the details tab.
        Intent intent = new Intent().putExtra("album_id", "cm1").putExtra("catalog", catalog);
        ActivityController<ComicAlbumDetailActivity> controller =
                Robolectric.buildActivity(ComicAlbumDetailActivity.class, intent).setup();
        controllers.add(controller);
        ComicAlbumDetailActivity page = controller.get();
        // The content fragment is attached only after the album has loaded, which is why the wait
        // is on the fragment and not on the activity.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.comic_detail_content) != null);
        // Runs another 500 ms of simulated main-looper time so the title and tabs are filled in
        // before the assertions read them.
        idle(500);
        assertEquals("星海归航", ((TextView) page.findViewById(R.id.comic_detail_title)).getText().toString());
        return (ComicChapterListFragment) page.getSupportFragmentManager().findFragmentById(R.id.comic_detail_content);
    }

    /**
     * Reads only the first two tabs, which is all the album page and the user tabs show, and adds
     * "*" after the one drawn bold.
     */
    static List<String> tabs(ComicChapterListFragment pager) {
        SmartTabLayout tabLayout = pager.getView().findViewById(R.id.indicator);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TextView tab = (TextView) tabLayout.getTabAt(i);
            tabs.add(tab.getText() + (tab.getTypeface().getStyle() == Typeface.BOLD ? "*" : ""));
        }
        return tabs;
    }

    /**
     * The fragment's root view is the RecyclerView and each row is a TextView; it waits for an
     * adapter and at least one laid-out row.
     */
    static List<String> rows(Fragment page) throws InterruptedException {
        RecyclerView list = (RecyclerView) page.getView();
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void albumPageHasDetailsAndCatalogueTabsTheSelectedOneBoldTheCatalogueFirstWhenAsked() throws Exception {
        ComicChapterListFragment pager = openAlbum(false);
        assertEquals("[详情*, 目录]", tabs(pager).toString());
        BaseActivity page = (BaseActivity) pager.getActivity();
        // On the first tab swipe-back is allowed; after switching to tab 1 it is forbidden, so a
        // sideways swipe moves between pages.
        assertFalse(page.shouldForbidSwipeBack());
        ((ViewPager) pager.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("[详情, 目录*]", tabs(pager).toString());
        assertTrue("swipe-back is on only on the first page", page.shouldForbidSwipeBack());

        // Opening with catalog=true puts the bold marker on the catalogue tab, and its list shows
        // the album's three chapters.
        ComicChapterListFragment collected = openAlbum(true);
        assertEquals("[详情, 目录*]", tabs(collected).toString());
        assertEquals("[第1话 启程, 第2话 风暴, 第3话 归航]", rows(collected.getCurrentFragment()).toString());
    }

    @Test
    public void readingAChapterKeepsTheAlbumsPlaceForTheCatalogueAndTheHistoryTab() throws Exception {
        ComicChapterListFragment pager = openAlbum(true);
        RecyclerView catalogue = (RecyclerView) pager.getCurrentFragment().getView();
        // Called only to wait until the catalogue rows exist before the second row is clicked.
        rows(pager.getCurrentFragment());
        // Row 1 is the second chapter, so the reader is expected to load chapter id cm1_2.
        catalogue.getChildAt(1).performClick();
        Intent read = shadowOf(pager.getActivity()).getNextStartedActivity();
        assertEquals(ComicWebReaderActivity.class.getName(), read.getComponent().getClassName());

        // Robolectric does not start the intent on its own, so the reader is built from the
        // captured intent to follow the same path as a real tap.
        ActivityController<ComicWebReaderActivity> controller = Robolectric.buildActivity(ComicWebReaderActivity.class,
                read).setup();
        controllers.add(controller);
        ComicWebReaderActivity reader = controller.get();
        assertNotNull("the injector gave the reader its chapter controller", reader.chapterController);
        WebView web = (WebView) ((android.view.ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        // The reader's WebView is the first child of the content view, and it loads the server's
        // read endpoint for that chapter.
        assertEquals(server.getBaseUrl() + "comic/read?chapter_id=cm1_2", shadowOf(web).getLastLoadedUrl());
        // Mode 0 is private mode; the wait ends once the saved history string names cm1_2.
        waitUntil(() -> reader.getSharedPreferences("comic_reading_history", 0).getString("history", "")
                .contains("cm1_2"));

        // A fresh album page built after the reading marks the second chapter as the last one
        // read.
        assertEquals("[第1话 启程, 第2话 风暴（上次看到）, 第3话 归航]",
                rows(openAlbum(true).getCurrentFragment()).toString());

        // A bare BaseActivity hosts the fragment made by newInstance, which shows the user's
        // collection and history tabs instead of one album.
        ActivityController<BaseActivity> mine = Robolectric.buildActivity(BaseActivity.class).setup();
        controllers.add(mine);
        ComicChapterListFragment tabs = ComicChapterListFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists for the tab reads that
        // follow.
        mine.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        idle(100);
        assertEquals("[收藏*, 历史]", tabs(tabs).toString());
        assertEquals("[猫的午后, 星海归航]", rows(tabs.getCurrentFragment()).toString());
        ((ViewPager) tabs.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(100);
        assertEquals("[收藏, 历史*]", tabs(tabs).toString());
        // The history tab lists the album that was read together with the chapter it was read up
        // to.
        assertEquals("[星海归航 · 第2话 风暴]", rows(tabs.getCurrentFragment()).toString());
    }
}
