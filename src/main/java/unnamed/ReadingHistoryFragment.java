package unnamed;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.util.List;

/**
 * The user's comic reading history: each album read with the chapter last read, the last first; a tap reads on
 * from that chapter.
 */
public class ReadingHistoryFragment extends BaseListFragment<ComicAlbum> {

    @Override
    protected void onListCreated() {
        new ComicComponent(getContext(), new RefreshData()).readingTracker().readHistory(
                new ResultCallback<List<ComicAlbum>>() {
                    @Override
                    public void onResult(List<ComicAlbum> albums) {
                        // The history may arrive after the fragment has left its activity. Its
                        // rows are then not shown.
                        if (isAdded()) {
                            showRows(albums);
                        }
                    }
                });
    }

    @Override
    protected String label(ComicAlbum album) {
        // Every album here must have a reading history. A null one throws when its row is
        // labelled.
        return album.title + " · " + album.readingHistory.title;
    }

    @Override
    protected void onRowClick(ComicAlbum album, int position) {
        ComicWebReaderActivity.launch(getActivity(), album, album.readingHistory);
    }
}
