/*
 * Exercises MineActivityHelper against the reader's SPHelperTemp preferences while the bookshelf
 * screen is open, then round-trips DefaultProgressEvent through a Parcel. The bookshelf is opened
 * first so that clearing the state has a screen whose handler can take the message. It is
 * destroyed in finally so that a failing assert does not leave it open.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The reader's "mine" page values, kept in its settings and cleared with a message to the screen in front, and the
 * progress events that go through parcels.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingHelpersTest {
    @Test
    public void theMinePagesValuesComeAsABundleAndClearingThemTellsTheScreen() {
        ActivityController<ActivityBookShelf> shelf = ReaderTestSupport.openBookShelf();
        try {
            // With no stored values the helper returns null rather than an empty bundle.
            assertNull(MineActivityHelper.getMineActivityInfo());
            // The version is written straight into the SPHelperTemp file, while desc and url go
            // through the helper class. With these three values the bundle reports hasNew as true.
            APP.getAppContext().getSharedPreferences("SPHelperTemp", Context.MODE_PRIVATE).edit()
                    .putInt("mineActVersion", 3).apply();
            SPHelperTemp.getInstance().setString("mineActDesc", "新活动");
            SPHelperTemp.getInstance().setString("mineActUrl", "http://book.torbedor.example/act");
            Bundle info = MineActivityHelper.getMineActivityInfo();
            assertEquals("新活动", info.getString("desc"));
            assertEquals("http://book.torbedor.example/act", info.getString("url"));
            assertTrue(info.getBoolean("hasNew"));

            // Clearing posts message 910031 to the bookshelf's handler and turns hasNew to false,
            // while url is kept.
            MineActivityHelper.clearMineActivityState();
            assertTrue(shelf.get().getHandler().hasMessages(910031));
            assertFalse(MineActivityHelper.getMineActivityInfo().getBoolean("hasNew"));
            assertEquals("http://book.torbedor.example/act", MineActivityHelper.getMineActivityInfo().getString("url"));
        } finally {
            shelf.pause().stop().destroy();
        }
    }

    @Test
    public void progressEventsWithAndWithoutPayloadComeBackFromOneParcel() {
        // empty has a desc and a data object but no payload, and full has a payload and a size but
        // no desc or total.
        DefaultProgressEvent empty = new DefaultProgressEvent();
        empty.setIndex(2);
        empty.setTotal(4);
        empty.setDesc("第2章");
        empty.setData(new Object());
        DefaultProgressEvent full = new DefaultProgressEvent();
        full.setIndex(3);
        full.setSize(9);
        full.setPayload(new byte[]{1, 2, 3});
        Parcel parcel = Parcel.obtain();
        // Both events go into one parcel as a typed array, and the position must be rewound to 0
        // before they can be read back.
        parcel.writeTypedArray(new DefaultProgressEvent[]{empty, full}, 0);
        parcel.setDataPosition(0);
        DefaultProgressEvent[] read = parcel.createTypedArray(DefaultProgressEvent.CREATOR);
        parcel.recycle();

        // data does not survive the parcel and comes back null, and an unset payload stays null.
        // toString shows only index, size, total and desc.
        assertEquals("DefaultProgressEvent [index=2, size=0, total=4, desc=第2章]", read[0].toString());
        assertNull(read[0].payload);
        assertNull(read[0].data);
        assertEquals("DefaultProgressEvent [index=3, size=9, total=0, desc=null]", read[1].toString());
        assertArrayEquals(new byte[]{1, 2, 3}, read[1].payload);
    }
}
