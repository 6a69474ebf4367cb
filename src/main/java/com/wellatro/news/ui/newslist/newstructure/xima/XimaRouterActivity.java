package com.wellatro.news.ui.newslist.newstructure.xima;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * The audio (FM) pages: a leaderboard of a category ("list_id", "category_id") or an album ("album_id", with the
 * document it was opened from, "docid"); it shows the page it is started with.
 */
public class XimaRouterActivity extends HipuBaseAppCompatActivity {
    /**
     * The category id travels as an int and is read back with a default of 0.
     */
    public static void launchToLeaderboardPage(Context context, String listId, int categoryId) {
        context.startActivity(new Intent(context, XimaRouterActivity.class).putExtra("list_id", listId)
                .putExtra("category_id", categoryId));
    }

    public static void launchToAlbumPage(Context context, String albumId, String docId) {
        context.startActivity(new Intent(context, XimaRouterActivity.class).putExtra("album_id", albumId)
                .putExtra("docid", docId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView pageView = new TextView(this);
        // When an album id is present, the album page wins over the leaderboard. A missing
        // category id shows as 0.
        pageView.setText(intent.hasExtra("album_id") ? getString(R.string.xima_album, intent.getStringExtra("album_id"))
                : getString(R.string.xima_leaderboard, intent.getStringExtra("list_id"),
                intent.getIntExtra("category_id", 0)));
        setContentView(pageView);
    }
}
