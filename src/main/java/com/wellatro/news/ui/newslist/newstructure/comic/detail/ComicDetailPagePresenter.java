package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import unnamed.AlbumDetailPresenter;
import unnamed.ComicReadingTracker;
import unnamed.DislikeDocDataSource;
import unnamed.LikeDocDataSource;
import unnamed.ResultCallback;

/**
 * The presenter of a comic album's page: the album from its repository, with the chapter the user last read it at.
 * The repository and the like use cases are set after construction.
 */
public class ComicDetailPagePresenter {
    /**
     * These are set after construction. albumRepository must be set before loadAlbum, which uses
     * it without a check.
     */
    public AlbumDetailPresenter albumRepository;
    public LikeDocDataSource likeUseCase;
    public DislikeDocDataSource unlikeUseCase;
    private final Context context;
    private final RefreshData refreshData;
    private final ComicReadingTracker readingTracker;

    public ComicDetailPagePresenter(Context context, RefreshData refreshData, ComicReadingTracker readingTracker) {
        this.context = context;
        this.refreshData = refreshData;
        this.readingTracker = readingTracker;
    }

    /**
     * The album of the document id, its readingHistory the chapter last read (null when none); null when it can't
     * be had.
     */
    public void loadAlbum(String docId, final ResultCallback<ComicAlbum> callback) {
        albumRepository.fetch(docId, new ResultCallback<ComicAlbum>() {
            @Override
            public void onResult(final ComicAlbum album) {
                // With no album, the reading history is not looked up and the caller gets null.
                if (album == null) {
                    callback.onResult(null);
                    return;
                }
                // The history is looked up by the fetched album's docid, and the caller hears back
                // only after both lookups finish.
                readingTracker.readChapter(album.docid, new ResultCallback<ComicChapter>() {
                    @Override
                    public void onResult(ComicChapter chapter) {
                        // May be null when the album has no chapter read yet.
                        album.readingHistory = chapter;
                        callback.onResult(album);
                    }
                });
            }
        });
    }
}
