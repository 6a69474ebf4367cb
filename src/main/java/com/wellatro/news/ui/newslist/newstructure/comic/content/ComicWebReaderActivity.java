package com.wellatro.news.ui.newslist.newstructure.comic.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.ui.BaseActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import unnamed.ComicComponent;
import unnamed.ComicReadingTracker;
import unnamed.NetworkRepository;

/**
 * Reads a chapter of a comic album ("comic_album", "chapter"): the chapter's page in a web view (its url taken
 * against the API's address); the chapter becomes the album's place in the reading history.
 */
public class ComicWebReaderActivity extends BaseActivity {
    public ComicReadingTracker chapterController;

    public static void launch(Context context, ComicAlbum album, ComicChapter chapter) {
        context.startActivity(new Intent(context, ComicWebReaderActivity.class).putExtra("comic_album", album)
                .putExtra("chapter", chapter));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before chapterController is used below; nothing in this class assigns that
        // field.
        new ComicComponent(this, new RefreshData()).injectMembers(this);
        ComicAlbum album = (ComicAlbum) getIntent().getSerializableExtra("comic_album");
        ComicChapter chapter = (ComicChapter) getIntent().getSerializableExtra("chapter");
        WebView page = new WebView(this);
        setContentView(page);
        // The intent must carry a chapter, or this line throws. The chapter's url is resolved
        // against the API's address before loading.
        page.loadUrl(NetworkRepository.getInstance().resolve(chapter.url).toString());
        // The chapter becomes the album's reading place as soon as its page starts loading, not
        // when it finishes.
        chapterController.onChapterRead(album, chapter);
    }

    @Override
    public int getPageEnumId() {
        return Page.PageComicReader;
    }
}
