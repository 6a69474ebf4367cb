package com.wellatro.news.ui.comment;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.BaseActivity;

import unnamed.ActivityResultReceiver;
import unnamed.ResultReceiverHost;
import unnamed.SharePanel;

/**
 * The base of the screens with comments (the article, the comments): their share action opens the share panel for
 * the card, the result of a share started for one (QQ, QZone) goes to the receiver the share set, and they tell where
 * they were opened from.
 */
public class HipuBasedCommentActivity extends BaseActivity implements ResultReceiverHost {
    private ActivityResultReceiver receiver;

    /**
     * The share action, from the view tapped (the share button, or the comment menu's).
     */
    public void onShareClicked(View view, Card card) {
        new SharePanel(this, card).show();
    }

    /**
     * The "actionSrc" extra the screen was opened with.
     */
    public String getActionSrc() {
        return getIntent().getStringExtra("actionSrc");
    }

    @Override
    public void setReceiver(ActivityResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultReceiver current = receiver;
        if (current == null || !current.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
