/*
 * Injects its presenter through ComicComponent and asks it for the album with the intent's id.
 * When the album arrives, it sets the title and puts a chapter-list fragment into the content
 * area. The layout is set before loading, so the views the callback looks up already exist.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import unnamed.ComicChapterListFragment;
import unnamed.ComicComponent;
import unnamed.ResultCallback;

/**
 * A comic album's page, opened with the album's id ("album_id"): its title, and its tabs of details (the comments)
 * and catalogue; it opens at the catalogue when asked to ("catalog").
 */
public class ComicAlbumDetailActivity extends HipuBasedCommentActivity {
    /**
     * Set by the inject call in onCreate, which must come before loadAlbum uses it.
     */
    public ComicDetailPagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_album_detail);
        new ComicComponent(this, new RefreshData()).inject(this);
        presenter.loadAlbum(getIntent().getStringExtra("album_id"), new ResultCallback<ComicAlbum>() {
            @Override
            public void onResult(ComicAlbum album) {
                // The load can end after the activity is gone. A null album or a destroyed
                // activity leaves the page with no title or fragment.
                if (album == null || isDestroyed()) {
                    return;
                }
                ((TextView) findViewById(R.id.comic_detail_title)).setText(album.title);
                // commitNowAllowingStateLoss runs the replace at once, even after state has been
                // saved. The fragment gets the "catalog" flag, which is false when the extra is
                // absent.
                getSupportFragmentManager().beginTransaction().replace(R.id.comic_detail_content,
                        ComicChapterListFragment.newAlbumInstance(album, getIntent().getBooleanExtra("catalog", false)))
                        .commitNowAllowingStateLoss();
            }
        });
    }

    @Override
    public int getPageEnumId() {
        return Page.PageComicDetails;
    }
}
