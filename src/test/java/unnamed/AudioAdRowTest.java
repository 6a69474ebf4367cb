/*
 * Checks the banner ad row that CommentAdapter builds for an audio card against the local
 * ApiServer. The card is parsed from JSON that holds only a docid and an ad_info with a picture
 * and a target URL. The adapter is bound in a RecyclerView inside a Robolectric activity. The test
 * then reads the online-log uploads twice: once after the row is shown and once after the banner
 * is clicked, which also starts a web page activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.AudioCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * The banner ad row of an audio card's page: it shows the banner and reports the show; a tap opens the banner's page
 * and reports the tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioAdRowTest {
    /**
     * Started fresh for each test so that the received list holds only this test's log uploads.
     */
    private ApiServer server;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // setup() runs the activity through create, start and resume, so the RecyclerView can be
        // attached and laid out.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity is torn down before the server stops, so uploads made while pausing still
        // find the server listening.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * The actions of the online log records received, as "action/page/docid".
     */
    private List<String> actions(int count) throws Exception {
        List<String> actions = new ArrayList<>();
        // Blocks until count uploads to log/online have arrived and returns them all; other
        // actions in them are filtered out below.
        for (ApiServer.Received received : AdTestSupport.await(server, "log/online", count)) {
            OnlineLog log = OnlineLog.parseFrom(received.bytes);
            // The open range keeps only actions 2501 and 2502, the two this row sends. Those
            // records are expected to carry at least one entity, because entities[0] is read
            // unchecked.
            if (log.context != null && log.context.action > 2500 && log.context.action < 2503) {
                actions.add(log.context.action + "/" + log.context.page + "/" + log.entities[0].docId);
            }
        }
        return actions;
    }

    @Test
    public void theBannerShowsAndATapOpensItsPageEachReported() throws Exception {
        AudioCard card = (AudioCard) new AudioCard().createFrom(new JsonObject2(
                "{'ctype':'audio','docid':'au1','ad_info':{'banner_pic':'banner.png','banner_url':'https://ad.example/b'}}"));
        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        list.setAdapter(new CommentAdapter(controller.get(), card));
        controller.get().setContentView(list);
        // Without idling the main looper, the RecyclerView is neither laid out nor bound, and
        // getChildAt(0) would be null.
        shadowOf(Looper.getMainLooper()).idle();

        View banner = list.getChildAt(0).findViewById(R.id.ad_image);
        assertEquals("banner.png", ((YdRatioImageView) banner).getImageUrl());
        // A show is logged as action 2501 on page 33 for docid au1. actions(1) waits for the first
        // upload only.
        assertTrue(actions(1).contains("2501/33/au1"));

        banner.performClick();
        // getNextStartedActivity returns the intent the click passed to startActivity, so no real
        // activity is launched.
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ad.example/b", page.getStringExtra("url"));
        // actions(2) re-reads the whole received list, so the earlier show upload is counted again
        // along with the tap's 2502.
        assertTrue(actions(2).contains("2502/33/au1"));
    }
}
