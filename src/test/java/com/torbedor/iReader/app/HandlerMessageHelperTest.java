/*
 * Sends messages through the bookshelf screen's handler and checks the result: toasts, a progress
 * dialog, alert dialogs, a started reading screen and the payment failure toast. Each message goes
 * through the real handler, and the main looper is idled so it is handled before the assertions
 * run. The payment tests send order and result strings and a WeChat failure broadcast, and every
 * one of them ends in the same toast. The last test checks the JSON built by getPayResultJson and
 * getPayResultDefaultJson.
 */
package com.torbedor.iReader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screen messages sent to the handler of the reader's bookshelf, opened from the app. Payment has no pay service here:
 * its stand-ins answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerMessageHelperTest {
    private ActivityController<ActivityBookShelf> controller;
    private ActivityBookShelf shelf;

    @Before
    public void setUp() {
        controller = ReaderTestSupport.openBookShelf();
        shelf = controller.get();
    }

    @After
    public void tearDown() {
        // The open-book test expects the static flag i to be set, so it is cleared here to keep
        // that value out of other tests.
        Activity_BookBrowser_TXT.i = false;
        controller.pause().stop().destroy();
    }

    private void send(int what, Object obj) {
        shelf.getHandler().obtainMessage(what, obj).sendToTarget();
        // Idling for zero time runs the message already in the queue, so the handler has acted
        // before the caller asserts.
        ReaderTestSupport.idle(0);
    }

    @Test
    public void toastsAndTheProgressDialog() {
        send(2, "已加入书架");
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        // Message 9 carries a string resource id instead of text, and the toast shows the resolved
        // string.
        send(9, com.chaozh.iReaderFree.R.string.download_fail);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        send(3, "正在加载");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Message 4 with no payload dismisses the dialog that message 3 showed.
        send(4, null);
        assertFalse(progress.isShowing());
    }

    @Test
    public void downloadsEndInAToastWithTheBooksName() {
        send(123, "/sdcard/books/三体.epub");
        // The toast uses the file name without its folder or extension: /sdcard/books/三体.epub
        // gives 三体, followed by the completion text. Message 920023 does the same with the failure
        // text.
        assertEquals("三体下载完成", ShadowToast.getTextOfLatestToast());
        send(920023, "/sdcard/books/活着.txt");
        assertEquals("活着下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertDialogsShowTheirTitleMessageAndButtons() {
        send(3101, new String[] {"提示", "书籍已下架"});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("书籍已下架", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // With the button-label array in arg1 and 1 in arg2, message 3103 builds a dialog that its
        // positive button does not close.
        Message stay = shelf.getHandler().obtainMessage(3103, com.chaozh.iReaderFree.R.array.btn_cancel, 1,
                new String[] {"提示", "请稍候"});
        stay.sendToTarget();
        ReaderTestSupport.idle(0);
        AlertDialog kept = ShadowAlertDialog.getLatestAlertDialog();
        kept.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ReaderTestSupport.idle(0);
        assertTrue(kept.isShowing());
    }

    @Test
    public void openBookMessageOpensTheReadingScreenWithTheBook() {
        Message open = shelf.getHandler().obtainMessage(110);
        Bundle book = new Bundle();
        book.putString("BookPathName", "/sdcard/books/三体.epub");
        book.putInt("BookId", 12);
        book.putInt("ChapID", 3);
        book.putBoolean("OnlineRead", true);
        open.setData(book);
        shelf.getHandler().sendMessage(open);
        // A copy of the same open message is sent too. Only one reading screen may start, which
        // the null check at the end confirms.
        shelf.getHandler().sendMessage(Message.obtain(open));
        ReaderTestSupport.idle(0);

        Intent reading = shadowOf(shelf).getNextStartedActivity();
        assertEquals(Activity_BookBrowser_TXT.class.getName(), reading.getComponent().getClassName());
        assertEquals("/sdcard/books/三体.epub", reading.getStringExtra("BookPathName"));
        assertEquals(12, reading.getIntExtra("BookId", 0));
        assertEquals(3, reading.getIntExtra("ChapID", 0));
        assertTrue(reading.getBooleanExtra("OnlineRead", false));
        assertTrue(Activity_BookBrowser_TXT.i);
        assertNull(shadowOf(shelf).getNextStartedActivity());
    }

    @Test
    public void unpaidOrdersAndResultsEndInTheFailureToast() {
        send(611, "order=1");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());

        // Resetting before each message ensures the toast read back is the one this message
        // produced, not the previous one.
        ShadowToast.reset();
        send(613, "resultStatus={6001};memo={用户中途取消}");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        send(613, "9000");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        send(617, "order=2");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayFailureComesBackThroughTheRegisteredReceiver() {
        // Message 626 registers the receiver. The broadcast then carries the JSON for code -9000,
        // and the receiver shows the failure toast.
        send(626, null);
        shelf.sendBroadcast(new Intent("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL")
                .putExtra("KEY_PAY_RESULT_JSON", HandlerMessageHelper.getPayResultJson(-9000)));
        ReaderTestSupport.idle(0);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultJsonGivesItsCodeAndMessage() {
        assertEquals("{\"code\":-9000,\"msg\":\"用户取消\"}", HandlerMessageHelper.getPayResultJson(-9000));
        assertEquals("{\"code\":-9001,\"msg\":\"网络错误\"}", HandlerMessageHelper.getPayResultJson(-9001));
        assertEquals("{\"code\":-8000,\"msg\":\"\"}", HandlerMessageHelper.getPayResultDefaultJson());
    }
}
