/*
 * Opens the home activity under Robolectric, switches to its comic tab and tests that channel's
 * list against a local ApiServer that is started anew for each test. setUp finds the tab's
 * RecyclerView and waits until rows appear, so each test starts with album rows at positions 0 and
 * 1 and an album group at position 2. The tests check the row texts, the feedback header and the
 * messages screen it opens, and the album intents and log reports sent on clicks. logged reads the
 * protobuf records the server got at log/online. idle and findList are static and are also used by
 * ComicAlbumDetailTest.
 */
package com.wellatro.news.ui.newslist.newstructure.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.settings.FeedbackMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.ChannelCardAdapter;
import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * The comic tab of the home: its channel's list under the feedback header, the album and group cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ComicChannelTest {
    /**
     * Index of the comic tab's child in the bottom tab bar, also used to build the fragment tag
     * "tab4".
     */
    private static final int COMIC_TAB = 4;
    private ApiServer server;
    private ActivityController<NavibarHomeActivity> controller;
    private NavibarHomeActivity home;
    private View page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(COMIC_TAB).performClick();
        // Clicking the tab adds its fragment under the tag "tab" plus the index, and the list is
        // searched for inside that fragment's view.
        page = home.getSupportFragmentManager().findFragmentByTag("tab" + COMIC_TAB).getView();
        list = findList(page);
        // Same 10 s poll as waitUntil: the rows come from the server, so the looper and the real
        // clock both have to move on.
        for (long end = System.currentTimeMillis() + 10000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Advances the main looper's simulated clock by the given time and runs every task that falls
     * due within it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null if there is none; a
     * non-group view ends the loop before any cast.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A view holder exists only for rows that are laid out, so a row off the screen would throw
     * here; the tall qualifier screen avoids that.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The context values of the first action record the log server received, waiting up to 10 s.
     */
    private Map<String, String> logged(int action) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (long end = System.currentTimeMillis() + 10000; values.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            for (ApiServer.Received received : ApiTestSupport.received(server, "log/online")) {
                OnlineLog log = OnlineLog.parseFrom(received.bytes);
                // The isEmpty check keeps the first matching record only, and later records with
                // the same action are ignored.
                if (log.context.action == action && values.isEmpty()) {
                    for (OnlineLog.TransInfoEntry entry : log.transInfo) {
                        values.put(entry.key, entry.value);
                    }
                    // docid comes from the record's first entity, and page is stored as a string
                    // so the whole map compares as text.
                    values.put("docid", log.entities[0].docId);
                    values.put("page", String.valueOf(log.context.page));
                }
            }
        }
        return values;
    }

    @Test
    public void comicTabShowsTheFeedbackHeaderTheAlbumsAndTheGroupWithItsRabbit() {
        // Reads the cards from the adapter rather than from views, so the order check covers every
        // item and not only the laid-out rows.
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getCard(i).id);
        }
        assertEquals("[cm1, cm2, cg1]", ids.toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.comic_home_feedback).getVisibility());

        View album = row(0);
        assertEquals("热血", text(album, R.id.comic_home_item_type));
        assertEquals("星海归航", text(album, R.id.comic_home_item_title));
        assertEquals("12.3万", text(album, R.id.comic_home_item_heat));
        assertEquals("作者：墨岚", text(album, R.id.comic_home_item_author));
        assertEquals("第3话 归航", text(album, R.id.comic_home_item_chapter_name));
        assertEquals("14", text(album, R.id.comic_home_item_comment_num));
        // The second album has no type, comment count or latest chapter, so those views are hidden
        // instead of being shown empty.
        View bare = row(1);
        assertEquals(View.GONE, bare.findViewById(R.id.comic_home_item_type).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.comic_home_item_comment_num).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.comic_home_item_chapter_name).getVisibility());

        View group = row(2);
        assertEquals("经典漫画", text(group, R.id.comic_home_classic_title));
        assertEquals(2, ((RecyclerView) group.findViewById(R.id.comic_home_classic_items)).getAdapter().getItemCount());
        LottieAnimationView rabbit = group.findViewById(R.id.comic_home_classic_lottie);
        assertEquals(View.VISIBLE, rabbit.getVisibility());
        // After 300 ms of simulated time the animation shown with the group must have played to
        // its last frame; 0.5 is the allowed frame tolerance.
        idle(300);
        assertEquals("the rabbit played when the group was shown", rabbit.getMaxFrame(), rabbit.getFrame(), 0.5f);
        // Resetting to frame 0 before the click makes the next check prove that the click plays
        // the animation again.
        rabbit.setFrame(0);
        rabbit.performClick();
        idle(100);
        assertEquals(rabbit.getMaxFrame(), rabbit.getFrame(), 0.5f);
    }

    @Test
    public void feedbackHeaderOpensTheMessagesAndClearsTheUnreadReplies() throws Exception {
        page.findViewById(R.id.comic_home_feedback_face).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackMessageActivity.class.getName(), intent.getComponent().getClassName());
        // Checked without waiting, so the clear-unread request must already have reached the
        // server when the click returns.
        assertFalse(ApiTestSupport.received(server, "feedback/clear-unread").isEmpty());

        ActivityController<FeedbackMessageActivity> feedback = Robolectric.buildActivity(FeedbackMessageActivity.class,
                intent).setup();
        // The messages screen's ListView is the first child of the content view; its rows come
        // from the server, hence the poll below.
        ListView rows = (ListView) ((ViewGroup) feedback.get().findViewById(android.R.id.content)).getChildAt(0);
        for (long end = System.currentTimeMillis() + 10000; rows.getCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
        assertEquals(2, rows.getCount());
        // getView with a null convertView builds each row afresh, so the gravity read below is the
        // one set for that position.
        TextView sent = (TextView) rows.getAdapter().getView(0, null, rows);
        TextView reply = (TextView) rows.getAdapter().getView(1, null, rows);
        assertEquals("漫画加载有点慢", sent.getText().toString());
        // The mask keeps only the horizontal part of the gravity: the user's own message sits at
        // END and the reply sits at START.
        assertEquals(Gravity.END, sent.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.START, reply.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        // This activity is not held in the controller field, so it is shut down here rather than
        // in tearDown.
        feedback.pause().stop().destroy();
    }

    @Test
    public void anAlbumOpensAfterItsReportAndItsCompleteSetAtTheCatalogue() throws Exception {
        row(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ComicAlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("cm1", open.getStringExtra("album_id"));
        // The default true makes this fail if the extra is missing: a tap on the card itself must
        // ask for the details tab.
        assertFalse(open.getBooleanExtra("catalog", true));
        // 25 is the action code of the report that a tap on an album sends.
        Map<String, String> report = logged(25);
        assertEquals("cm1", report.get("docid"));
        assertEquals("17", report.get("page"));
        assertEquals("5066", report.get("card"));
        assertEquals("漫画", report.get("channel_name"));

        row(0).findViewById(R.id.comic_home_item_complete_set).performClick();
        // The complete-set button opens the same page with catalog=true; the default false makes a
        // missing extra fail.
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("catalog", false));
    }

    @Test
    public void anAlbumOfTheGroupReportsTheGroupsPosition() throws Exception {
        // The group's albums are in a nested RecyclerView inside row 2, and its item 1 is album
        // cm4.
        RecyclerView albums = row(2).findViewById(R.id.comic_home_classic_items);
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("cm4", open.getStringExtra("album_id"));
        Map<String, String> report = logged(25);
        assertEquals("cm4", report.get("docid"));
        // The report carries the group's position in the outer list, 2 in [cm1, cm2, cg1], and not
        // the index 1 of the album inside the group.
        assertEquals("2", report.get("position"));
    }
}
