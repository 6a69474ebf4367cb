package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A comic album's comments (the album page's details tab), from a ComicCommentDataSource: the hot comments, the
 * row that loads more of them, then the latest comments, the next page of which loads when the list is scrolled to
 * its end. Each change of the list animates as a diff; a deleted comment leaves it.
 */
public class CommentFragment2 extends BaseListFragment<Comment> implements CommentPopupMenu.CommentActionListener {
    /**
     * Every request asks for five comments. A latest-comments page carrying exactly five hot
     * comments is taken to mean that more hot comments follow.
     */
    static final int PAGE_SIZE = 5;
    /**
     * One item per comment, kept across rebuilds so the diff sees the same item for the same
     * comment. Lookup goes by Comment's equals and hashCode.
     */
    private final Map<Comment, CommentViewItem> items = new HashMap<>();
    /**
     * A single more-hot item, so that row keeps its identity from one list to the next.
     */
    private final CommentViewItem moreHotItem = new CommentViewItem(CommentViewItem.TYPE_MORE_HOT, null);
    private ComicAlbum album;
    private ComicCommentDataSource dataSource;
    private CommentListAdapter adapter;
    private boolean loading;
    private boolean hasMore;
    private boolean hotHasMore;

    public static CommentFragment2 newInstance(ComicAlbum album) {
        Bundle args = new Bundle();
        args.putSerializable("comic_album", album);
        CommentFragment2 fragment = new CommentFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onListCreated() {
        album = (ComicAlbum) getArguments().getSerializable("comic_album");
        dataSource = ComicCommentDataSourceFactory.create(new Producer<CommentListFetcher>() {
            @Override
            public CommentListFetcher produce() {
                return new CommentListFetcher();
            }
        }).createDataSource();
        adapter = new CommentListAdapter((HipuBasedCommentActivity) getActivity(), album, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more-hot row asks the data source for the next hot page through
                // loadPrevious.
                load(dataSource.loadPrevious(request()));
            }
        }, this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times per scroll. Loading stops it from sending a second
                // request while one runs. canScrollVertically(1) is false only at the bottom.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    load(dataSource.loadNext(request()));
                }
            }
        });
        load((Observable<CommentListResult>) dataSource.fetchData(request()));
    }

    private CommentListRequest request() {
        // A fresh request for every load: the album's docid and five comments.
        return new CommentListRequest(album.docid, PAGE_SIZE);
    }

    private void load(Observable<CommentListResult> page) {
        // Set before the request and cleared on success and on error, so the scroll listener waits
        // for the answer.
        loading = true;
        new LifecycleRequest(this, Schedulers.io(), AndroidSchedulers.mainThread()).execute(page, new SimpleObserver() {
            @Override
            public void onNext(Object value) {
                CommentListResult result = (CommentListResult) value;
                loading = false;
                // A hot page changes only hotHasMore. A latest page sets hasMore and can turn
                // hotHasMore on but never off.
                if (result.hot) {
                    hotHasMore = result.hasMore;
                } else {
                    hasMore = result.hasMore;
                    hotHasMore |= result.hotComments != null && result.hotComments.size() == PAGE_SIZE;
                }
                // The list is rebuilt from the data source's own lists, not from this result
                // alone.
                showComments();
            }

            @Override
            public void onError(Throwable error) {
                loading = false;
                ToastUtil2.show(R.string.server_error, false);
            }
        });
    }

    /**
     * The hot comments, the row for more of them while there are more, the latest comments; a comment keeps its
     * item, so a change shows as the rows that came and went.
     */
    private void showComments() {
        List<CommentViewItem> list = new ArrayList<>();
        for (Comment comment : dataSource.topComments) {
            list.add(itemOf(comment));
        }
        if (hotHasMore) {
            list.add(moreHotItem);
        }
        for (Comment comment : dataSource.latestComments) {
            list.add(itemOf(comment));
        }
        adapter.updateItems(list);
    }

    private CommentViewItem itemOf(Comment comment) {
        // The same comment always gets the same item, so rows that stay show as unchanged in the
        // diff.
        CommentViewItem item = items.get(comment);
        if (item == null) {
            item = new CommentViewItem(CommentViewItem.TYPE_COMMENT, comment);
            items.put(comment, item);
        }
        return item;
    }

    /**
     * A deleted comment leaves the list.
     */
    @Override
    public void onActionClicked(int actionId, Comment comment) {
        if (actionId == R.id.deleteBtn) {
            // The comment is removed from both lists, since it may sit in either.
            dataSource.topComments.remove(comment);
            dataSource.latestComments.remove(comment);
            showComments();
        }
    }
}
