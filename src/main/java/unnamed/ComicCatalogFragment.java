/*
 * Lists a comic album's chapters: the album comes from the arguments set by newInstance, a
 * BaseApiTask asks the API for its chapters and fills a list, and once the task finishes the list
 * is shown. A row's label marks the chapter equal to the album's readingHistory, and a tap opens
 * the web reader at that chapter.
 */
package unnamed;

import android.os.Bundle;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A comic album's catalogue: its chapters from the API ("comic/chapters"), the one last read marked; a tap reads the
 * chapter.
 */
public class ComicCatalogFragment extends BaseListFragment<ComicChapter> {
    /**
     * Set in onListCreated before the request goes out, and read afterwards by the parser and the
     * row labels.
     */
    private ComicAlbum album;

    public static ComicCatalogFragment newInstance(ComicAlbum album) {
        Bundle args = new Bundle();
        args.putSerializable("comic_album", album);
        ComicCatalogFragment fragment = new ComicCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onListCreated() {
        album = (ComicAlbum) getArguments().getSerializable("comic_album");
        // Filled by setParsedResult and shown from onTaskFinished; it stays empty when the reply
        // has no "chapters" array.
        final List<ComicChapter> chapters = new ArrayList<>();
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                if (isAdded()) {
                    showRows(chapters);
                }
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                // The anonymous task's initializer sets what it requests, with the album's docid
                // as the docid parameter.
                requestConfig = new ApiUrlBuilder("comic/chapters").putString("docid", album.docid);
                apiName = "comic-chapters";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                JsonArray2 array = json.optJsonArray("chapters");
                for (int i = 0; array != null && i < array.length(); i++) {
                    ComicChapter chapter = ComicChapter.fromJson(array.optJsonObject(i));
                    // Each chapter is tagged with the album's docid, so the reader knows the album
                    // it belongs to.
                    chapter.docId = album.docid;
                    chapters.add(chapter);
                }
            }
        }.dispatch();
    }

    @Override
    protected String label(ComicChapter chapter) {
        // Marking relies on ComicChapter.equals matching the saved history chapter; a null
        // readingHistory marks no row.
        return chapter.equals(album.readingHistory) ? getString(R.string.comic_last_read, chapter.title) : chapter.title;
    }

    @Override
    protected void onRowClick(ComicChapter chapter, int position) {
        ComicWebReaderActivity.launch(getActivity(), album, chapter);
    }
}
