package unnamed;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;

/**
 * The actions of a comic album in a list: a tap opens the album, one on its complete set opens the album at its
 * catalogue.
 */
public class ComicAlbumItemPresenter {
    private final Context context;

    private ComicAlbumItemPresenter(Context context) {
        this.context = context;
    }

    public static ComicAlbumItemPresenter create(Context context) {
        return new ComicAlbumItemPresenter(context);
    }

    public void onItemClick(ComicAlbum album, int position) {
        // false opens the album's page itself, not its catalogue.
        ComicNavigator.openAlbum(context, album.docid, false);
    }

    public void onCompleteSetClick(ComicAlbum album, int position) {
        // true opens the album at its catalogue.
        ComicNavigator.openAlbum(context, album.docid, true);
    }
}
