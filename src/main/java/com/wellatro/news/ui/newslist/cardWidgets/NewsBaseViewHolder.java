/*
 * Ties a news card holder to night-mode broadcasts and to its card action. The base holder calls
 * registerReceiver when its view is attached and unregisterReceiver when it is detached, so the
 * receiver here is registered only while the view is attached. A tap on the view hands the bound
 * card to the action helper's onCardClick.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;

import unnamed.ContentCardAction;
import unnamed.NightModeBroadcasts;
import unnamed.NightModeSettings;

/**
 * A news card's holder: a tap opens the card, and a night-mode change while it is attached is passed on.
 */
public abstract class NewsBaseViewHolder<T extends Card, A extends ContentCardAction> extends BaseItemViewHolderWithExtraData<T, A>
        implements View.OnClickListener {
    private BroadcastReceiver nightModeReceiver;

    public NewsBaseViewHolder(ViewGroup parent, int layoutId, A actionHelper) {
        super(parent, layoutId, actionHelper);
        itemView.setOnClickListener(this);
    }

    protected void onNightModeChanged(boolean isNightMode) {
    }

    @Override
    protected void registerReceiver() {
        // Each attach stores a new receiver in the field, so unregisterReceiver removes the one
        // registered most recently.
        nightModeReceiver = NightModeBroadcasts.registerNightModeReceiver(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNightModeChanged(NightModeSettings.getInstance().isNightMode());
            }
        });
    }

    @Override
    public void unregisterReceiver() {
        NightModeBroadcasts.unregisterNightModeReceiver(getContext(), nightModeReceiver);
    }

    @Override
    public void onClick(View v) {
        // item is the card from the last bindData call; a tap before any bind passes null.
        actionHelper.onCardClick(item);
    }
}
