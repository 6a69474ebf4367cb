package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the comic pages: an album (area comic brings its screen in) and a rank list, a channel page of its comics;
 * both by class name.
 */
public class ComicNavigator {
    /**
     * The page is found by class name at run time. Moving or renaming it makes startActivity throw
     * ActivityNotFoundException here.
     */
    static final String ALBUM_PAGE = "com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity";

    public static void openRankBoard(Context context, String listId, int categoryId) {
        // The rank list is a channel page. "source" tells it the channel came from a comic rank.
        context.startActivity(new Intent().setClassName(context, ChannelNavigator.CHANNEL_PAGE)
                .putExtra("channelid", listId).putExtra("category_id", categoryId).putExtra("source", "comic_rank"));
    }

    /**
     * Opens the album; catalog: at its catalogue.
     */
    public static void openAlbum(Context context, String albumId, boolean catalog) {
        // Opened with the album's id only. The page loads the album itself.
        context.startActivity(new Intent().setClassName(context, ALBUM_PAGE).putExtra("album_id", albumId)
                .putExtra("catalog", catalog));
    }
}
