package com.wellatro.news.ui.comment;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.BaseActivity;

/**
 * The base of the screens with comments: their share action, and where they were opened from.
 */
public class HipuBasedCommentActivity extends BaseActivity {

    /**
     * The share action, from the view tapped (the share button, or the comment menu's): the card's title and link
     * go to the share chooser.
     */
    public void onShareClicked(View view, Card card) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, card.title)
                .putExtra(Intent.EXTRA_TEXT, card.url == null ? card.title : card.title + " " + card.url);
        startActivity(Intent.createChooser(send, card.title));
    }

    /**
     * The "actionSrc" extra the screen was opened with.
     */
    public String getActionSrc() {
        return getIntent().getStringExtra("actionSrc");
    }
}
