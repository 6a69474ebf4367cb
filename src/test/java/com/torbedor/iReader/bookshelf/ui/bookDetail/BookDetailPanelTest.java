/*
 * Drives the bookshelf activity under Robolectric, with rows written straight into the booklist
 * and shelfclass tables, and checks the details dialog that a long press on the first grid cover
 * opens. Helpers build the rows and open the panel. They read the counter by catching drawText on
 * a throwaway canvas, and they find the shown pager page by matching a child's left edge to the
 * pager's scroll offset. The controller and server fields hold whatever a test started, and
 * tearDown shuts both down after every test, so a test must assign them for that cleanup to run.
 * The last test calls BookOrderComparator directly, with no activity.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.View.box.NightAnimateMainTabFrameLayout;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.bookshelf.ui.BookImageViewTest;
import com.torbedor.iReader.online.ui.ActivityOnlineBase;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.BookItem2;

/**
 * The book-details panel, opened on the bookshelf by a long press on a cover: the shelf's books in shelf order from
 * the book read last, each page's details, the counter, the first swipe's event, and a tap that opens a book's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookDetailPanelTest {
    /**
     * Stays null in a test that fails before opening the shelf; tearDown then skips it.
     */
    private ActivityController<ActivityBookShelf> controller;
    private ApiServer server;

    @After
    public void tearDown() {
        // The pause, stop, destroy chain walks the activity back down its lifecycle in that order.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Only the web-page test starts a server, so the other tests leave this null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds one booklist row under the column names the shelf reads; readTime decides which book
     * the panel opens on, and shelfOrder -1 is what Emma, a book inside a class, gets below.
     */
    private static ContentValues book(String name, String author, int type, int bookId, String path,
                                      String className, long shelfOrder, int orderInClass, long readTime) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("author", author);
        row.put("type", type);
        row.put("bookid", bookId);
        row.put("path", path);
        row.put("classname", className);
        row.put("shelforder", shelfOrder);
        row.put("orderinclass", orderInClass);
        row.put("readlasttime", readTime);
        return row;
    }

    /**
     * Four books: Dune, then the class Classics (Walden, Emma: their shelf order unset), then Ulysses; Emma read last.
     */
    private void putShelf() throws Exception {
        // Walden alone gets a real file of 2048 bytes, so its size line can read 2.00KB; the other
        // paths are never created.
        File walden = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Walden.txt");
        try (RandomAccessFile file = new RandomAccessFile(walden, "rw")) {
            file.setLength(2048);
        }
        ContentValues waldenRow = book("Walden", "Thoreau", 1, 0, walden.getPath(), "Classics", 100000000L, 1, 0);
        // Walden's cover file is filled with COVER_COLOR, which the test later finds at the centre
        // of its detail cover.
        waldenRow.put("coverpath", BookImageViewTest.image("walden.png", BookImageViewTest.COVER_COLOR));
        // Rows go in out of shelf order, so the panel's order has to come from the order columns:
        // Dune (1), then Classics (2) with Walden (in-class 1) before Emma (in-class 2), then
        // Ulysses (3), giving pages Dune, Walden, Emma, Ulysses.
        ReaderTestSupport.putRows("booklist",
                book("Emma", "", 26, 202, "/sdcard/books/Emma.mp3", "Classics", -1, 2, 2000),
                book("Dune", "Frank Herbert", 5, 101, "/sdcard/books/Dune.epub", null, 1, 0, 0),
                book("Ulysses", "James Joyce", 1, 303, "/sdcard/books/Ulysses.txt", null, 3, 0, 1000),
                waldenRow);
        // The class row gives Classics its own shelf place, 2, between Dune's 1 and Ulysses' 3.
        ContentValues classics = new ContentValues();
        classics.put("classname", "Classics");
        classics.put("shelforder", 2);
        ReaderTestSupport.putRows("shelfclass", classics);
    }

    /**
     * Long-presses the shelf's first cover; the details dialog.
     */
    private Dialog openPanel() {
        GridView grid = controller.get().findViewById(R.id.bookshelf_grid);
        // Child 0 is the first cover shown; the idle lets the dialog open before the latest dialog
        // is fetched.
        grid.getChildAt(0).performLongClick();
        ReaderTestSupport.idle(200);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The counter's text as drawn.
     */
    private static String counter(Dialog dialog) {
        View counter = dialog.findViewById(R.id.pagerTextView);
        final StringBuilder drawn = new StringBuilder();
        // The counter is drawn, not read as text: the Canvas subclass collects every drawText
        // string, and the bitmap only gives it a surface of the view's size, so the view must
        // already have a non-zero width and height, or createBitmap throws.
        counter.draw(new Canvas(Bitmap.createBitmap(counter.getWidth(), counter.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    /**
     * The page the pager shows.
     */
    private static BookDetailView page(Dialog dialog) {
        ZYViewPager pager = dialog.findViewById(R.id.book_detail_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's horizontal
            // scroll; if none matches, the AssertionError below ends the test.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (BookDetailView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(BookDetailView page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int checkMoreDetailEvents() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BEvent")) {
            // Counts only the BEvent lines whose message is exactly check_more_detail.
            count += item.msg.equals("check_more_detail") ? 1 : 0;
        }
        return count;
    }

    private static void swipe(Dialog dialog, int by) {
        ZYViewPager pager = dialog.findViewById(R.id.book_detail_view_pager);
        // Jumps without smooth scrolling, so the new page is in place after the short idle; by -1
        // moves one page back.
        pager.setCurrentItem(pager.getCurrentItem() + by, false);
        ReaderTestSupport.idle(20);
    }

    @Test
    public void panelShowsTheShelfsBooksInShelfOrderFromTheBookReadLastAndLogsTheFirstSwipe() throws Exception {
        putShelf();
        controller = ReaderTestSupport.openBookShelf();
        // The log is cleared after the shelf opens, so only the panel's own events are counted.
        ShadowLog.clear();
        Dialog dialog = openPanel();
        // Emma has the latest readlasttime (2000, against 1000 for Ulysses) and is third in shelf
        // order, so the panel opens at 3 / 4.
        assertEquals("3 / 4", counter(dialog));
        BookDetailView emma = page(dialog);
        assertEquals("《Emma》", text(emma, R.id.bookdetaild_name));
        // Emma's empty author, type 26 and uncreated file give the same fallback text on the
        // author, format and size lines.
        assertEquals("作者：未知", text(emma, R.id.bookdetaild_author));
        assertEquals("格式：未知", text(emma, R.id.bookdetaild_type));
        assertEquals("大小：未知", text(emma, R.id.bookdetaild_filelength));
        // Emma has no coverpath, so its detail cover shows the plain cover colour.
        assertEquals(emma.getResources().getColor(R.color.bookshelf_cover_plain),
                BookImageViewTest.center(emma.findViewById(R.id.Cover_detail_image)));
        // Opening the panel alone logs no check_more_detail event.
        assertEquals(0, checkMoreDetailEvents());

        swipe(dialog, -1);
        assertEquals("2 / 4", counter(dialog));
        BookDetailView walden = page(dialog);
        assertEquals("Walden", text(walden, R.id.bookdetaild_name));
        assertEquals("作者：Thoreau", text(walden, R.id.bookdetaild_author));
        assertEquals("格式：TXT", text(walden, R.id.bookdetaild_type));
        assertEquals("大小：2.00KB", text(walden, R.id.bookdetaild_filelength));
        assertEquals(BookImageViewTest.COVER_COLOR,
                BookImageViewTest.center(walden.findViewById(R.id.Cover_detail_image)));
        assertEquals(View.GONE, walden.findViewById(R.id.icon_right).getVisibility());
        assertFalse(walden.performClick());
        // The first swipe, from Emma back to Walden, logs the single check_more_detail event.
        assertEquals(1, checkMoreDetailEvents());

        swipe(dialog, -1);
        assertEquals("1 / 4", counter(dialog));
        assertEquals("Dune", text(page(dialog), R.id.bookdetaild_name));
        assertEquals("格式：EPUB", text(page(dialog), R.id.bookdetaild_type));
        swipe(dialog, -1);
        // Moving back from page 1 shows page 4, so the panel goes round from the first book to the
        // last.
        assertEquals("4 / 4", counter(dialog));
        assertEquals("Ulysses", text(page(dialog), R.id.bookdetaild_name));
        // The later swipes add no event; only the first one is logged.
        assertEquals(1, checkMoreDetailEvents());
    }

    @Test
    public void aTapOnABookOpensItsBookstoreOrOnlinePageLogsTheEventAndClosesThePanel() throws Exception {
        putShelf();
        controller = ReaderTestSupport.openBookShelf();
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.clear();
        Dialog dialog = openPanel();
        // The tap on Emma's page is handled, closes the dialog and starts the shelf activity again
        // with the bookstore URI.
        assertTrue(page(dialog).performClick());
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityBookShelf.class.getName(), store.getComponent().getClassName());
        Uri page = store.getData();
        // clearQuery drops the parameters so the plug-in URI's base is compared alone; the
        // parameters are checked one by one below.
        assertEquals("plugin://pluginwebdiff_bookstore/BookStoreFragment", page.buildUpon().clearQuery().toString());
        assertEquals("ch_readClub_detail", page.getQueryParameter("key"));
        assertEquals("202", page.getQueryParameter("id"));
        assertEquals("Emma", page.getQueryParameter("name"));
        assertEquals("26", page.getQueryParameter("reqType"));
        // p5 is the screen in pixels: 360dp by 640dp at xhdpi, twice the dp, gives 720*1280.
        assertEquals("720*1280", page.getQueryParameter("p5"));
        assertEquals("click_bookshelf res=bk/202/Emma block=window/详情弹窗 state=edit",
                ShadowLog.getLogsForTag("ReadingEventTracker").get(0).msg);

        // Handing the started intent back to the shelf switches it to the second tab: tab 1 is
        // shown and tab 0 is hidden.
        controller.newIntent(store);
        NightAnimateMainTabFrameLayout host = controller.get().findViewById(R.id.main_tab_host);
        assertEquals(View.GONE, host.getTab(0).getVisibility());
        assertEquals(View.VISIBLE, host.getTab(1).getVisibility());

        dialog = openPanel();
        // The reopened panel starts on Emma again (page 3), and one step forward is Ulysses (page
        // 4).
        swipe(dialog, 1);
        assertEquals("Ulysses", text(page(dialog), R.id.bookdetaild_name));
        // A tap on the author line, not on the page, opens the online detail screen at
        // URL_BOOK_ONLINE_DETAIL followed by bookid 303.
        page(dialog).findViewById(R.id.bookdetaild_author).performClick();
        Intent online = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityOnlineBase.class.getName(), online.getComponent().getClassName());
        assertEquals(URL.URL_BOOK_ONLINE_DETAIL + 303, online.getDataString());
    }

    @Test
    public void aServerBooksPageInTheWebScreenComesFromTheServerWithTheBooksNameAndAuthor() throws Exception {
        server = ApiTestSupport.startServer();
        // A shelf with this one book, so the first cover and the panel's only page are 远行, bookid
        // 77.
        ReaderTestSupport.putRows("booklist", book("远行", "", 1, 77, "/sdcard/books/远行.txt", null, 1, 0, 0));
        controller = ReaderTestSupport.openBookShelf();
        page(openPanel()).performClick();
        Intent online = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is given to a newly built ActivityOnlineBase, whose first content
        // child is the WebView asked for its last URL.
        ActivityController<ActivityOnlineBase> web = Robolectric.buildActivity(ActivityOnlineBase.class, online).setup();
        ViewGroup content = web.get().findViewById(android.R.id.content);
        // URL's base is fixed when the class first loads, maybe under another test's stand-in: this one is asked.
        String loaded = Uri.parse(shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl()).buildUpon()
                .encodedAuthority("127.0.0.1:" + server.getPort()).toString();
        assertEquals(server.getBaseUrl() + "novel/book-detail?bid=77", loaded);
        // The row's author is empty, so the author 林远 in the fetched page has to come from the
        // server's answer for bid 77.
        HttpURLConnection page = (HttpURLConnection) new java.net.URL(loaded).openConnection();
        assertEquals("<html><body><h1>远行</h1><p>林远</p></body></html>",
                new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // This activity is not held in a field, so it is destroyed here; tearDown only stops
        // controller and server.
        web.pause().stop().destroy();
    }

    @Test
    public void anEmptyShelfGivesAPanelWithoutPages() {
        // No rows are written, so the shelf has no cover to long-press; the panel is built and
        // shown in a plain Dialog instead.
        controller = ReaderTestSupport.openBookShelf();
        Dialog dialog = new Dialog(controller.get());
        dialog.setContentView(new BookDetailPanel(controller.get()).getRootView());
        dialog.show();
        ReaderTestSupport.idle(20);
        ZYViewPager pager = dialog.findViewById(R.id.book_detail_view_pager);
        assertEquals(0, pager.getChildCount());
        // With no books, both numbers of the counter are 0.
        assertEquals("0 / 0", counter(dialog));
        dialog.dismiss();
    }

    @Test
    public void booksOfEqualOrderCompareEqualAndOthersByShelfThenClassOrder() {
        BookItem2 a = new BookItem2();
        BookItem2 b = new BookItem2();
        BookOrderComparator comparator = new BookOrderComparator();
        // Two new items share every default order field and compare 0 both ways.
        assertEquals(0, comparator.compare(a, b));
        assertEquals(0, comparator.compare(b, a));
        b.orderInClass = 1;
        // Equal shelf order, so orderInClass decides: a's default is below b's 1, giving -1.
        assertEquals(-1, comparator.compare(a, b));
        a.shelfOrder = 2;
        // Shelf order is compared first: a's 2 is above b's default, so a comes after b even
        // though its orderInClass is lower.
        assertEquals(1, comparator.compare(a, b));

        List<BookItem2> books = new ArrayList<>();
        // 64 items over 4 shelf orders and 3 class orders make many ties; Collections.sort can
        // throw when a comparator breaks its contract, and each neighbouring pair must then be in
        // non-decreasing order.
        for (int i = 0; i < 64; i++) {
            BookItem2 book = new BookItem2();
            book.shelfOrder = i % 4;
            book.orderInClass = i % 3;
            books.add(book);
        }
        // The fixed seed 7 gives the same shuffle on every run.
        Collections.shuffle(books, new Random(7));
        Collections.sort(books, comparator);
        for (int i = 1; i < books.size(); i++) {
            assertTrue(comparator.compare(books.get(i - 1), books.get(i)) <= 0);
        }
    }
}
