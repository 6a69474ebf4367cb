/*
 * Sets up two books in booklist, 远行 (bookid 77) and 连载 (bookid 88), along with bookmarks and notes
 * stored under bookid 1, a few chapter files already on the device, and the local API server that
 * serves the rest. openWindow opens the shelf and a book once, then taps the middle of the page to
 * show the chapter-list window, whose tabs 0, 1 and 2 are bookmarks, notes and catalogue.
 * Deletions waiting for the cloud are read from SPHelperTemp under cloudDelete_<kind>_77.
 * Downloads run in the background, so the tests keep the main looper idling and wait up to 10 s
 * for a toast. tearDown closes the book, then the shelf, then the server.
 */
package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.window.WindowUIChapList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.AutoBuyManager;
import unnamed.ChapListAdapter;
import unnamed.MarkListAdapter;

/**
 * The reading screen's chapter-list window, opened from the middle of the page of a book opened on the bookshelf:
 * bookmarks and notes deleted, renamed or cleared with their cloud keys queued, the catalogue opening a chapter and
 * downloading the chapters missing, and the notes exported.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChapListWindowTest {
    /**
     * Base timestamp in milliseconds; the rows add 1 to 4 to it, which orders them, and the export
     * prints it as each note's date.
     */
    static final long DAY = 1700000000000L;
    private ApiServer server;
    private ActivityController<ActivityBookShelf> shelf;
    private ActivityController<Activity_BookBrowser_TXT> book;
    private String bookPath;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // Five chapter headings give the catalogue its five rows.
        bookPath = ReaderTestSupport.writeBook("远行.txt", "第1章 出发\n第2章 河边\n第3章 夜雨\n第4章 渡口\n第5章 归途\n");
        ContentValues row = new ContentValues();
        row.put("name", "远行");
        row.put("path", bookPath);
        row.put("type", 10);
        row.put("bookid", 77);
        ContentValues serial = new ContentValues();
        serial.put("name", "连载");
        serial.put("path", ReaderTestSupport.writeBook("连载.txt", "第1章 序\n第2章 相遇\n第3章 误会\n第4章 重逢\n"));
        serial.put("type", 24);
        serial.put("bookid", 88);
        serial.put("readlasttime", 5);
        ReaderTestSupport.putRows("booklist", row, serial);
        ReaderTestSupport.putRows("bookmark", mark("1:0", "他们在河边扎营。", DAY), mark("2:0", "夜里下起了雨。", DAY + 1));
        // The third note has no positions, percent 1 and unique key u-9; deleting it queues u-9
        // rather than a key built from book id and positions.
        ReaderTestSupport.putRows("idea", idea("0:3", "0:8", "离开了山谷", "", 1, 0, null, DAY + 2),
                idea("1:2", "1:6", "河边扎营", "<b>好</b>", 0, 0, null, DAY + 3),
                idea(null, null, "过半", "想法", 1, 1, "u-9", DAY + 4));
        // Only chapter 1 of book 88 and chapters 1 and 2 of book 77 are on the device, so
        // downloads start at chapter 2 and chapter 3.
        FILE.copy(new ByteArrayInputStream("第1章 序\n".getBytes(StandardCharsets.UTF_8)), PATH.getChapPathName(88, 1));
        for (int chapter = 1; chapter <= 2; chapter++) {
            FILE.copy(new ByteArrayInputStream(("第" + chapter + "章\n正文。").getBytes(StandardCharsets.UTF_8)),
                    PATH.getChapPathName(77, chapter));
        }
    }

    @After
    public void tearDown() {
        if (book != null) {
            book.pause().stop().destroy();
        }
        shelf.pause().stop().destroy();
        server.stop();
    }

    static ContentValues mark(String position, String summary, long time) {
        ContentValues row = new ContentValues();
        row.put("bookid", 1);
        row.put("position", position);
        row.put("summary", summary);
        row.put("time", time);
        return row;
    }

    static ContentValues idea(String start, String end, String summary, String remark, int isPrivate, int percent,
                              String unique, long time) {
        ContentValues row = new ContentValues();
        row.put("bookid", 1);
        row.put("positions", start);
        row.put("positione", end);
        row.put("summary", summary);
        row.put("remark", remark);
        row.put("private", isPrivate);
        row.put("percent", percent);
        row.put("uniquekey", unique);
        row.put("time", time);
        return row;
    }

    private BookBrowserFragment page() {
        return book.get().mFragment;
    }

    /**
     * Opens the book (the shelf's cover at the index) and its chapter-list window with a tap in the page's middle.
     */
    private WindowUIChapList openWindow(int cover) {
        // The shelf and the book open only on the first call; later calls reuse them, so a test
        // that reopens the book must assign book itself.
        if (book == null) {
            shelf = ReaderTestSupport.openBookShelf();
            book = ReaderTestSupport.openBook(shelf, cover);
        }
        int[] at = new int[2];
        View page = page().mBookView;
        // Touch coordinates are in window space, so the page's window offset is added to its
        // centre.
        page.getLocationInWindow(at);
        // A down then an up at the same point makes the tap; each event is recycled once
        // dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + page.getWidth() / 2f,
                    at[1] + page.getHeight() / 2f, 0);
            book.get().dispatchTouchEvent(event);
            event.recycle();
        }
        ReaderTestSupport.idle(100);
        WindowUIChapList window = page().mChapList.getChapWindow();
        // The window must be showing before it is returned.
        assertTrue(page().isShowing(900000008));
        return window;
    }

    private static void tab(WindowUIChapList window, int index) {
        ((ViewGroup) window.findViewById(R.id.chap_list_tabs)).getChildAt(index).performClick();
        ReaderTestSupport.idle(100);
    }

    /**
     * The list of the window's page at the index.
     */
    private static ListView list(WindowUIChapList window, int index) {
        ViewPager pager = window.findViewById(R.id.chap_list_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.list_id);
            Object adapter = list.getAdapter();
            // Pages are told apart by adapter type, not by child position: bookmarks use
            // MarkListAdapter, the catalogue uses ChapListAdapter, and the notes page uses
            // neither.
            if (index == 0 ? adapter instanceof MarkListAdapter : index == 2 ? adapter instanceof ChapListAdapter
                    : !(adapter instanceof MarkListAdapter) && !(adapter instanceof ChapListAdapter)) {
                return list;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static String row(ListView list, int position) {
        // Builds a fresh row view from the adapter, so the row's current data is read even when it
        // is off screen.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly with a null view and with the id equal to the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ReaderTestSupport.idle(0);
    }

    /**
     * Picks the row of the list dialog shown last.
     */
    private static ListView menu() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list dialog must still be showing, or the picked row would belong to a closed menu.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(android.R.id.list);
    }

    private static void pick(int position) {
        ListView menu = menu();
        menu.performItemClick(null, position, position);
        ReaderTestSupport.idle(0);
    }

    private static void confirm() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReaderTestSupport.idle(0);
    }

    private static String queued(int kind) {
        // The comma-separated queue for book 77, or "" when nothing is queued; in the tests below,
        // kind 1 holds bookmarks and kind 2 notes.
        return SPHelperTemp.getInstance().getString("cloudDelete_" + kind + "_77", "");
    }

    private static List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BEvent")) {
            // Matches on the prefix, so entries such as "uc0102 {set=1}" are kept with their
            // parameters.
            if (item.msg.startsWith(name)) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void bookmarksAreOpenedDeletedAndClearedWithTheirCloudKeysQueued() {
        WindowUIChapList window = openWindow(0);
        assertEquals("远行", ((TextView) window.findViewById(R.id.chap_list_name)).getText().toString());
        ListView marks = list(window, 0);
        assertEquals(2, marks.getAdapter().getCount());
        assertTrue(row(marks, 0).startsWith("他们在河边扎营。"));

        longPress(marks, 0);
        // The bookmark menu has two rows: row 0 deletes one mark, and row 1 clears all of them
        // after a confirmation.
        assertEquals(2, menu().getCount());
        pick(0);
        assertEquals(1, DBAdapter.getInstance().queryBookMarksA(1).size());
        assertEquals(1, marks.getAdapter().getCount());
        assertTrue(row(marks, 0).startsWith("夜里下起了雨。"));
        // The deleted mark is queued as book id 77 and its position: 77|1:0.
        assertEquals("77|1:0", queued(1));

        // A tap on a bookmark closes the window and opens its page.
        marks.performItemClick(null, 0, 0);
        ReaderTestSupport.idle(0);
        assertFalse(page().isShowing(900000008));
        // The remaining mark, at position 2:0, puts the reader on chapter index 2.
        assertEquals(2, page().mCore.getChapterIndexCur());

        window = openWindow(0);
        longPress(list(window, 0), 0);
        pick(1);
        confirm();
        assertEquals(0, DBAdapter.getInstance().queryBookMarksA(1).size());
        ViewGroup markPage = (ViewGroup) list(window, 0).getParent();
        // With no marks left, the list is hidden and the empty view shows its message.
        assertEquals(View.GONE, list(window, 0).getVisibility());
        assertEquals(View.VISIBLE, markPage.findViewById(R.id.list_scrooll).getVisibility());
        assertEquals("还没有书签", ((TextView) markPage.findViewById(R.id.list_null_show_content_id)).getText());
        // Clearing appends the last mark's key after the one queued earlier.
        assertEquals("77|1:0,77|2:0", queued(1));
    }

    @Test
    public void notesAreRenamedDeletedAndClearedFromTheirMenu() {
        WindowUIChapList window = openWindow(0);
        tab(window, 1);
        ListView notes = list(window, 1);
        assertEquals(3, notes.getAdapter().getCount());
        // A note row is its summary, a line break, then its remark with the HTML tags removed:
        // <b>好</b> shows as 好.
        assertEquals("河边扎营\n好", row(notes, 1));

        // A shared note with a remark can't be renamed: the rename row is disabled.
        longPress(notes, 1);
        // The note menu has three rows; rows 1 and 2 delete a note and clear all notes below.
        assertEquals(3, menu().getCount());
        assertFalse(menu().getAdapter().isEnabled(0));
        // Dismissed so that the next long press's menu is the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        longPress(notes, 0);
        assertTrue(menu().getAdapter().isEnabled(0));
        pick(0);
        Dialog editor = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        EditText remark = null;
        // The editor's EditText is found by type; its save button is taken as the last child of
        // the same layout.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EditText) {
                remark = (EditText) content.getChildAt(i);
            }
        }
        Button save = (Button) content.getChildAt(content.getChildCount() - 1);
        assertNotNull(remark);
        remark.setText("好句");
        save.performClick();
        ReaderTestSupport.idle(0);
        assertEquals("好句", DBAdapter.getInstance().queryHighLightsList(1).get(0).remark);
        assertEquals("离开了山谷\n好句", row(notes, 0));
        // The rename logs one uc0102 event with set=1.
        assertEquals("[uc0102 {set=1}]", events("uc0102").toString());

        // Row 2 is the percent note with key u-9; menu row 1 deletes it.
        longPress(notes, 2);
        pick(1);
        assertEquals(0, DBAdapter.getInstance().queryPercentIdeas(1).size());
        assertEquals(2, notes.getAdapter().getCount());
        assertEquals("u-9", queued(2));
        // The delete adds a second uc0102 event, with set=2.
        assertEquals("[uc0102 {set=1}, uc0102 {set=2}]", events("uc0102").toString());

        longPress(notes, 0);
        pick(2);
        confirm();
        assertEquals(0, DBAdapter.getInstance().queryHighLightsList(1).size());
        assertEquals(0, notes.getAdapter().getCount());
        // Clearing queues the two remaining notes after u-9, each as book id, start and end
        // positions: 77|0:3|0:8 and 77|1:2|1:6.
        assertEquals("u-9,77|0:3|0:8,77|1:2|1:6", queued(2));
    }

    @Test
    public void theCatalogueOpensAChapterAndDownloadsTheMissingOnesFromTheFirst() throws Exception {
        WindowUIChapList window = openWindow(0);
        tab(window, 2);
        ListView catalogue = list(window, 2);
        assertEquals(5, catalogue.getAdapter().getCount());
        TextView current = (TextView) catalogue.getAdapter().getView(0, null, catalogue);
        // Row 0 is the current chapter, in the accent colour; chapter 2 has its file and full
        // alpha, and chapter 3 has no file and alpha 0.5.
        assertEquals(window.getResources().getColor(R.color.color_common_text_accent), current.getCurrentTextColor());
        assertEquals(1f, catalogue.getAdapter().getView(1, null, catalogue).getAlpha(), 0f);
        assertEquals(0.5f, catalogue.getAdapter().getView(2, null, catalogue).getAlpha(), 0f);

        // Tapping row 3 closes the window and moves the reader to chapter index 3.
        catalogue.performItemClick(null, 3, 3);
        ReaderTestSupport.idle(0);
        assertFalse(page().isShowing(900000008));
        assertEquals(3, page().mCore.getChapterIndexCur());

        window = openWindow(0);
        tab(window, 2);
        Button download = window.findViewById(R.id.chap_list_bottom);
        assertEquals("下载全本", download.getText().toString());
        download.performClick();
        // A second tap while the download runs only shows the busy toast.
        download.performClick();
        assertEquals("正在下载中，请稍候", ShadowToast.getTextOfLatestToast());
        List<String> asked = new ArrayList<>();
        for (ApiServer.Received received : ApiTestSupport.received(server, "novel/chapter")) {
            asked.add(received.query);
        }
        // The first chapter request starts at chapter 3, the first one missing on the device.
        assertTrue(asked.get(0), asked.get(0).startsWith("bid=77&chap=3&"));
        long end = System.currentTimeMillis() + 10000;
        // Sleeping between idles lets the server and the download threads run while the main
        // looper keeps handling the download's messages.
        while (!"远行下载完成".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ReaderTestSupport.idle(10);
            Thread.sleep(10);
        }
        assertEquals("远行下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals("第5章 归途\n天亮后他们踏上了归途。", FILE.read(PATH.getChapPathName(77, 5)));
        // One request each for chapters 3, 4 and 5, and none for the two already stored.
        assertEquals(3, ApiTestSupport.received(server, "novel/chapter").size());
        // Once downloaded, chapter 5's row (index 4) is at full alpha.
        assertEquals(1f, list(window, 2).getAdapter().getView(4, null, catalogue).getAlpha(), 0f);
    }

    @Test
    public void notesAreExportedToAFileOrSharedAndABookWithoutNotesHasNoneToExport() throws Exception {
        WindowUIChapList window = openWindow(0);
        tab(window, 1);
        Button export = window.findViewById(R.id.chap_list_bottom);
        assertEquals("导出笔记", export.getText().toString());
        export.performClick();
        ReaderTestSupport.idle(0);
        // The export menu has two rows: row 0 writes a file, and row 1 shares the text.
        assertEquals(2, menu().getCount());
        pick(0);
        // The rows differ from DAY by milliseconds only, so every note prints the same date.
        String day = DateFormat.format("yyyy-MM-dd", DAY).toString();
        // The newest note comes first (DAY+4, +3, +2); each block ends with CRLF and a blank line,
        // and an empty remark leaves its line empty after the label.
        String text = day + "\r\n原文：过半\r\n想法：想法\r\n\r\n" + day + "\r\n原文：河边扎营\r\n想法：好\r\n\r\n"
                + day + "\r\n原文：离开了山谷\r\n想法：\r\n\r\n";
        assertEquals(text, FILE.read(PATH.getNoteBook() + "远行-笔记.txt"));
        assertEquals("笔记已导出到 iReader/NoteBook/远行-笔记", shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getMessage().toString());
        assertEquals(1, events("bkmu090101").size());

        export.performClick();
        ReaderTestSupport.idle(0);
        pick(1);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT, with the same text and the
        // book name as its subject.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("远行", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The notes are deleted and the book reopened, so that the window loads an empty notes
        // list.
        DBAdapter.getInstance().deleteIdeas(1);
        book.pause().stop().destroy();
        // book is reassigned here because openWindow opens a book only while book is null.
        book = ReaderTestSupport.openBook(shelf, 0);
        window = openWindow(0);
        tab(window, 1);
        window.findViewById(R.id.chap_list_bottom).performClick();
        ReaderTestSupport.idle(0);
        assertEquals("没有可导出的笔记", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the screen until a toast shows after those shown so far, up to 10 s; it must be the one given.
     */
    private static void waitForToast(String toast) throws InterruptedException {
        // Counting the toasts shown so far means an older toast with the same text can't end the
        // wait.
        int shown = ShadowToast.shownToastCount();
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 s; the assertion then fails on whichever toast was shown last.
        while (ShadowToast.shownToastCount() == shown && System.currentTimeMillis() < end) {
            ReaderTestSupport.idle(10);
            Thread.sleep(10);
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSerializedBooksChaptersComeAsAPaidPackWithItsAutoBuySettingWrittenAtItsEnd() throws Exception {
        // Cover 1 is the serialized book, bookid 88, with only chapter 1 on the device.
        WindowUIChapList window = openWindow(1);
        tab(window, 2);
        Button download = window.findViewById(R.id.chap_list_bottom);
        download.performClick();
        // The fee is asked from the first missing chapter; the stand-in answers unpaid, and the pay request fails.
        download.performClick();
        assertEquals("正在下载中，请稍候", ShadowToast.getTextOfLatestToast());
        waitForToast("充值失败");
        List<ApiServer.Received> fees = ApiTestSupport.received(server, "novel/chapter-pack-fee");
        assertEquals(1, fees.size());
        assertTrue(fees.get(0).query, fees.get(0).query.startsWith("bid=88&p3="));
        // The fee request starts at chapter 2, the first missing one.
        assertTrue(fees.get(0).query, fees.get(0).query.contains("&start=2&type=1&"));
        assertFalse(FILE.isExist(PATH.getChapPathName(88, 2)));
        // After the failed payment the book is not set to auto-buy.
        assertFalse(AutoBuyManager.isBookAutoOrder(88));

        // Paid (with auto-buy) by the test's own call: the pack comes, its chapters go on the device.
        server.setPaid("88", true);
        // The page parameters ch_male and 3 go into the next fee query as pk and pca.
        AutoBuyManager.getInstance().setPageParams("ch_male", "3");
        download.performClick();
        waitForToast("连载下载完成");
        fees = ApiTestSupport.received(server, "novel/chapter-pack-fee");
        assertTrue(fees.get(1).query, fees.get(1).query.contains("&start=2&type=1&pk=ch_male&pca=3"));
        // The pack is named by the book id and the first chapter it holds: 88-2.
        assertTrue(ApiTestSupport.received(server, "novel/chapter-pack").get(0).query.startsWith("pack=88-2"));
        assertEquals("第4章 重逢\n多年后他们重逢。", FILE.read(PATH.getChapPathName(88, 4)));
        assertEquals("下载中 100%", download.getText().toString());
        assertEquals(1f, list(window, 2).getAdapter().getView(3, null, list(window, 2)).getAlpha(), 0f);
        assertTrue(AutoBuyManager.isBookAutoOrder(88));
        // The auto-order flag is also written to the book's row in the database.
        assertEquals(1, DBAdapter.getInstance().queryBookID(88).mAutoOrder);
        assertEquals("[{\"BookId\":88,\"BookName\":\"连载\"}]", AutoBuyManager.queryAutoOrderBooks().toString());
        assertEquals("88", AutoBuyManager.getAutoOrderBookIds(10, 1));
        assertEquals("", AutoBuyManager.getAutoOrderBookIds(10, 2));

        // The tasks have ended: the next tap asks again, from after the last chapter, without the page's parameters.
        ReaderTestSupport.idle(100);
        download.performClick();
        waitForToast("连载下载完成");
        fees = ApiTestSupport.received(server, "novel/chapter-pack-fee");
        assertEquals(3, fees.size());
        // Chapters 2 to 4 are now stored, so the next fee query starts at 5 and carries no pk.
        assertTrue(fees.get(2).query, fees.get(2).query.contains("&start=5&type=1&"));
        assertFalse(fees.get(2).query, fees.get(2).query.contains("pk="));
    }
}
