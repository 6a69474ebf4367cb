/*
 * Drives a comic album detail screen for album cm1 against a local API server and checks its
 * comment list through the adapter's item ids and the change notifications the adapter sends.
 * Setup starts the server, builds the activity, reaches the current tab's RecyclerView and
 * attaches an observer that logs each notification as a short string. Tests can therefore assert
 * which rows were inserted or removed by each step, not just the final contents. The helpers turn
 * adapter items into ids, scroll a row into view to get its item view, and read the query of a
 * numbered request the server received. The tests cover paging of hot and latest comments, a
 * replay of held data from the data source, likes, and the long-press menu's copy, share, report
 * and delete.
 */
package com.wellatro.news.ui.newslist.newstructure.comic;

import static com.wellatro.news.ui.newslist.newstructure.comic.ComicAlbumDetailTest.waitUntil;
import static com.wellatro.news.ui.newslist.newstructure.comic.ComicChannelTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiTestSupport;
import unnamed.ComicChapterListFragment;
import unnamed.ComicCommentDataSource;
import unnamed.ComicCommentDataSourceFactory;
import unnamed.CommentListAdapter;
import unnamed.CommentListFetcher;
import unnamed.CommentListRequest;
import unnamed.CommentListResult;
import unnamed.Producer;

/**
 * The comments of a comic album's details tab: their pages, likes and menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicCommentsTest {
    private ApiServer server;
    private ActivityController<ComicAlbumDetailActivity> controller;
    private ComicAlbumDetailActivity page;
    private RecyclerView list;
    private CommentListAdapter adapter;
    /**
     * Adapter notifications in arrival order: "all" for a full change, "+start,count" for an
     * insertion and "-start,count" for a removal. A test clears it before a step so it can assert
     * only that step's notifications.
     */
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops after the activity has been
        // destroyed.
        server = ApiTestSupport.startServer();
        controller = Robolectric.buildActivity(ComicAlbumDetailActivity.class,
                new Intent().putExtra("album_id", "cm1")).setup();
        page = controller.get();
        // The content fragment may not exist right after setup, so the test waits for it before
        // casting it, and idles before reading its current tab.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.comic_detail_content) != null);
        idle(500);
        ComicChapterListFragment tabs =
                (ComicChapterListFragment) page.getSupportFragmentManager().findFragmentById(R.id.comic_detail_content);
        // The current tab fragment's root view is taken as the RecyclerView itself, so this cast
        // fails if that view is ever wrapped in another layout.
        list = (RecyclerView) tabs.getCurrentFragment().getView();
        // The observer is attached only after the first page has filled the adapter, so that
        // page's insertions never appear in changes.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        adapter = (CommentListAdapter) list.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only these three callbacks are overridden, so range changes and moves leave no
                // entry in changes.
                changes.add("all");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("+" + positionStart + "," + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("-" + positionStart + "," + itemCount);
            }
        });
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Maps each adapter position to its comment id, or to "more" for an item with no comment,
     * which is how the load-more row shows up. Tests compare the toString of this list, e.g. "[h1,
     * h2, more, c1]".
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Comment comment = adapter.getItem(i).comment;
            ids.add(comment == null ? "more" : comment.id);
        }
        return ids;
    }

    /**
     * The scroll and idle make the RecyclerView bind the row. Without them,
     * findViewHolderForAdapterPosition returns null for an off-screen position and reading
     * itemView throws. An unknown id gives position -1.
     */
    private View row(String id) {
        int position = ids().indexOf(id);
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The index counts the requests the server received on that path, with 0 being the first.
     */
    private String query(String path, int index) throws InterruptedException {
        return ApiTestSupport.received(server, path).get(index).query;
    }

    @Test
    public void hotAndLatestCommentsPageInWithoutDuplicatesAndEachChangeAnimates() throws Exception {
        // Five hot comments come first, then the more row, then the first page of latest comments.
        // The first latest request carries no paging cursor.
        assertEquals("[h1, h2, h3, h4, h5, more, c1, c2]", ids().toString());
        assertFalse(query("comment/list", 0).contains("last_comment_id"));

        // Tapping more asks for the hot page after h5. The more row at position 5 is removed and
        // h6 is inserted there, giving exactly [-5,1, +5,1] with no full refresh. Afterwards no
        // more row follows h6.
        row("more").performClick();
        waitUntil(() -> ids().contains("h6"));
        assertEquals("[h1, h2, h3, h4, h5, h6, c1, c2]", ids().toString());
        assertTrue(query("comment/hot-list", 0), query("comment/hot-list", 0).contains("last_comment_id=h5"));
        assertEquals("the more row went and h6 came", "[-5,1, +5,1]", changes.toString());

        changes.clear();
        // Scrolling to the last item loads the latest page after c2. c3 and c4 are appended at
        // position 8, right after the 8 existing items, as a single insertion of 2.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil(() -> ids().contains("c4"));
        assertTrue(query("comment/list", 1), query("comment/list", 1).contains("last_comment_id=c2"));
        assertEquals("[h1, h2, h3, h4, h5, h6, c1, c2, c3, c4]", ids().toString());
        assertEquals("[+8,2]", changes.toString());
    }

    @Test
    public void aReplayOfTheHeldCommentsCarriesTheDocumentsCount() {
        // Builds the data source directly, with a producer that creates a new fetcher, so the
        // activity plays no part. After fetchData loads the first page, fetchRemote returns the
        // held result: 5 hot comments, 2 latest comments and a total of 14, not the 7 items held.
        ComicCommentDataSource source = (ComicCommentDataSource) ComicCommentDataSourceFactory.create(
                new Producer<CommentListFetcher>() {
                    @Override
                    public CommentListFetcher produce() {
                        return new CommentListFetcher();
                    }
                }).get();
        CommentListRequest request = new CommentListRequest("cm1", 5);
        source.fetchData(request).blockingFirst();
        CommentListResult held = (CommentListResult) source.fetchRemote(request).blockingFirst();
        assertEquals(5, held.hotComments.size());
        assertEquals(2, held.comments.size());
        assertEquals(14, held.total);
    }

    @Test
    public void aLikeCountsAtOnceIsSentOnceAndAnErrorShowsItsReason() throws Exception {
        // c1 starts with 2 likes. Two quick taps raise the count only once, to 3, and mark it
        // selected, and the one like request carries comment_id=c1.
        View row = row("c1");
        TextView count = row.findViewById(R.id.comment_like_count);
        assertEquals("2", count.getText().toString());
        row.findViewById(R.id.comment_like).performClick();
        row.findViewById(R.id.comment_like).performClick();
        assertEquals("3", count.getText().toString());
        assertTrue(count.isSelected());
        assertTrue(query("comment/like", 0), query("comment/like", 0).contains("comment_id=c1"));
        // The liked state lands in the local database under album and comment id, which this test
        // only waits for and does not assume is immediate.
        waitUntil(() -> HipuDBUtil.isCommentUp("cm1", "c1"));
        assertTrue(HipuDBUtil.isCommentUp("cm1", "c1"));
        // The pause gives any second like request time to reach the server, so a count of 1 shows
        // that the tap made during the animation sent nothing.
        Thread.sleep(200);
        assertEquals("the tap while animating sent nothing", 1, ApiTestSupport.received(server, "comment/like").size());

        // c2 is the user's own comment (its menu offers delete in the last test), and liking it
        // must end in this rejection toast.
        row("c2").findViewById(R.id.comment_like).performClick();
        waitUntil(() -> "不能赞自己的评论".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不能赞自己的评论", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A long press opens a PopupWindow, and the application shadow's latest popup is that new
     * menu, so every call returns a freshly opened one.
     */
    private PopupWindow menu(String id) {
        row(id).performLongClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theMenuSharesCopiesAndReportsAnothersComment() throws Exception {
        PopupWindow menu = menu("c1");
        View content = menu.getContentView();
        assertTrue(menu.isShowing());
        // For another user's comment, the menu hides delete and shows report.
        assertEquals(View.GONE, content.findViewById(R.id.deleteBtn).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.accuse_Btn).getVisibility());

        // Copy closes the menu, puts the comment text on the clipboard and shows a toast.
        content.findViewById(R.id.copyBtn).performClick();
        assertFalse(menu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一话就入坑", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // The menu closes after an action, so it is opened again for share and again for report.
        menu("c1").getContentView().findViewById(R.id.shareBtn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(share.findViewById(R.id.share_grid) != null);
        share.dismiss();

        menu("c1").getContentView().findViewById(R.id.accuse_Btn).performClick();
        assertTrue(query("comment/accuse", 0), query("comment/accuse", 0).contains("comment_id=c1"));
        // The success toast follows the report request, so the test waits for it rather than
        // reading it at once.
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuDeletesOnesOwnCommentOnlyWithANetwork() throws Exception {
        // For the user's own comment the visibility is reversed: delete is shown and report is
        // hidden.
        PopupWindow menu = menu("c2");
        View delete = menu.getContentView().findViewById(R.id.deleteBtn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.accuse_Btn).getVisibility());

        // The active network is saved and then cleared so the device looks offline, and it is
        // restored before the second tap.
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, delete is refused: the menu stays open and a no-network toast is shown.
        delete.performClick();
        assertTrue("a refused delete leaves the menu open", menu.isShowing());
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Online, delete closes the menu and sends comment_id=c2. c2 sat at position 7 (five hot
        // comments, the more row, then c1), so it leaves as one removal, "-7,1".
        delete.performClick();
        assertFalse(menu.isShowing());
        waitUntil(() -> !ids().contains("c2"));
        assertTrue(query("comment/delete", 0), query("comment/delete", 0).contains("comment_id=c2"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[h1, h2, h3, h4, h5, more, c1]", ids().subList(0, 7).toString());
        assertTrue(changes.toString(), changes.contains("-7,1"));
    }
}
