/*
 * Checks inline video play in the home screen's tab 1 against a local ApiServer, with
 * Robolectric's ShadowMediaPlayer in place of real decoding. setUp sets the media info provider
 * before anything else is built, so every source reports 60000 ms. It then starts the server,
 * refreshes "g_video", builds NavibarHomeActivity and opens the tab; tearDown reverses this. Tests
 * click rows and find the visible FloatView in the content frame. They also read the server's log
 * to see the recommendation and click-log requests that playback sent.
 */
package com.wellatro.news.ui.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.FloatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.ChannelManager;
import unnamed.NetworkRepository;
import unnamed.VideoDataFactory;

/**
 * Inline video play in the home's video tab (the stand-in's "g_video" list), on the media player Robolectric hosts:
 * each video plays for a minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class VideoPlayTest {
    private ApiServer server;
    private ActivityController<NavibarHomeActivity> controller;
    private NavibarHomeActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // MediaInfo(60000, 0) is a duration of 60000 ms with no preparation delay, so playback
        // completes once the looper has advanced a full minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        server = ApiTestSupport.startServer();
        ChannelManager.getInstance().refreshChannel("g_video");
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        list = ApiTestSupport.openTab(home, 1);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The queries of the recommendation requests so far.
     */
    private List<String> recommendations() {
        // Keeps only requests to the recommend-video path and returns their query strings in the
        // log's order.
        return server.getReceived().stream().filter(r -> r.path.equals("/Website/contents/recommend-video"))
                .map(r -> r.query).collect(Collectors.toList());
    }

    private FloatView player() {
        ViewGroup content = home.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only a visible FloatView counts, so a hidden player makes this return null just like
            // an absent one.
            if (content.getChildAt(i) instanceof FloatView && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (FloatView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aVideoRowPlaysInlineQueuesItsRecommendationsAndOpensItsArticleAtTheEnd() throws Exception {
        View row = ApiTestSupport.row(list, "vd1");
        assertEquals("小猫午睡", text(row, R.id.tvTitle));
        assertEquals("12赞", text(row, R.id.tvApprove));
        assertEquals("3评论", text(row, R.id.tvComment));

        row.performClick();

        FloatView player = ApiTestSupport.await(this::player);
        // The player takes the clicked row's height, sitting over the row instead of opening full
        // screen.
        assertEquals(row.getHeight(), player.getLayoutParams().height);
        ApiTestSupport.await(() -> recommendations().isEmpty() ? null : recommendations());
        // The first recommendation request names vd1 both as docid and as src_docid.
        assertTrue(recommendations().get(0).startsWith("docid=vd1&src_docid=vd1&fromhot=0"));
        // Waits until the OkHttp dispatcher has no calls running. idle(0) then delivers posted
        // results before the clock jumps ahead.
        ApiTestSupport.await(
                () -> NetworkRepository.getInstance().getClient().dispatcher().runningCallsCount() == 0 ? true : null);
        idle(0);

        // Advancing by the full reported duration ends playback, which triggers the steps checked
        // below.
        idle(60000);

        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("vd1", ((News) article.getSerializableExtra("newsData")).docid);
        assertEquals("relatedNewsInline", article.getStringExtra("actionSrc"));
        // The regex keeps only the docid of a query that continues with src_docid=vd1. For
        // example, "docid=v1&src_docid=vd1&fromhot=0" becomes "v1", so the next recommendation is
        // still tied to vd1.
        assertEquals("v1", ApiTestSupport.await(() -> recommendations().size() < 2 ? null : recommendations().get(1))
                .replaceAll("docid=(\\w+)&src_docid=vd1.*", "$1"));
        // The end of play also logs a card click carrying vd1 and the same action source as the
        // article intent.
        assertTrue(ApiTestSupport.received(server, "log/card-click").stream()
                .anyMatch(r -> r.query.contains("docid=vd1") && r.query.contains("action_src=relatedNewsInline")));
    }

    @Test
    public void aDetailPageVideoOpensItsArticleAndAVideoThatCannotPlayIsToldOf() throws Exception {
        ApiTestSupport.row(list, "vd3").performClick();

        // Read with no await: a detail-page video opens its article during the click itself,
        // without a player.
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals("vd3", ((Card) article.getSerializableExtra("newsData")).id);

        // addException makes any ShadowMediaPlayer given this URL throw the IOException when its
        // data source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:" + server.getPort()
                + "/file/clip.mp4"), new IOException("unreadable"));
        ApiTestSupport.row(list, "vd2").performClick();
        idle(0);

        assertEquals(home.getString(R.string.video_play_failed), ShadowToast.getTextOfLatestToast());
        // After the failure no player is visible, and no recommendation request was sent.
        assertEquals(null, player());
        assertTrue(recommendations().isEmpty());
        // A News with no fields is rejected by buildVideoData with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> VideoDataFactory.buildVideoData(new News(), IVideoData.VideoType.FLOW, false));
    }
}
