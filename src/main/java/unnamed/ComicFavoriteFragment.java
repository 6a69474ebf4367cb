/*
 * Lists the user's favourite comic albums: a BaseApiTask fetches them, its parser adds each entry
 * of the reply's "albums" array to a list, and once the task finishes the fragment shows that list
 * by title if it is still attached.
 */
package unnamed;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.tasks.BaseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite comic albums, from the API ("comic/favorites"); a tap opens the album.
 */
public class ComicFavoriteFragment extends BaseListFragment<ComicAlbum> {

    public static ComicFavoriteFragment newInstance() {
        return new ComicFavoriteFragment();
    }

    @Override
    protected void onListCreated() {
        // Shared by the parser and the listener; it stays empty when the reply has no "albums"
        // array.
        final List<ComicAlbum> albums = new ArrayList<>();
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                // The reply can arrive after the fragment is detached; then the list is not shown.
                if (isAdded()) {
                    showRows(albums);
                }
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                requestConfig = new ApiUrlBuilder("comic/favorites");
                apiName = "comic-favorites";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                JsonArray2 array = json.optJsonArray("albums");
                for (int i = 0; array != null && i < array.length(); i++) {
                    albums.add(ComicAlbum.fromJSON(array.optJsonObject(i)));
                }
            }
        }.dispatch();
    }

    @Override
    protected String label(ComicAlbum album) {
        return album.title;
    }

    @Override
    protected void onRowClick(ComicAlbum album, int position) {
        ComicAlbumItemPresenter.create(getActivity()).onItemClick(album, position);
    }
}
