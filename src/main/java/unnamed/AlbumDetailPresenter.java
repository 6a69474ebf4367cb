/*
 * Fetches one album per call. An anonymous BaseApiTask parses the response into a one-slot array,
 * and its listener then hands that slot to the callback.
 */
package unnamed;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.tasks.BaseTask;

/**
 * A comic album from the API ("comic/album").
 */
public class AlbumDetailPresenter {

    /**
     * The album of the document id; the callback gets null when the request fails.
     */
    public void fetch(final String docId, final ResultCallback<ComicAlbum> callback) {
        // A one-element array lets the parse step and the listener share the album, as captured
        // locals must be final.
        final ComicAlbum[] album = new ComicAlbum[1];
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                // Still null unless setParsedResult found an "album" object.
                callback.onResult(album[0]);
            }

            @Override
            public void onCancel() {
                callback.onResult(null);
            }
        }) {
            {
                // Set in the instance initializer, so the request is configured before dispatch
                // sends it.
                requestConfig = new ApiUrlBuilder("comic/album").putString("docid", docId);
                apiName = "comic-album";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                JsonObject2 found = json.optJsonObject("album");
                album[0] = found == null ? null : ComicAlbum.fromJSON(found);
            }
        }.dispatch();
    }
}
