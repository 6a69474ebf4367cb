package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;

import unnamed.NightModeBroadcasts;
import unnamed.NightModeSettings;

/**
 * A card's view in a card list: the card it is bound to, its position, and the night mode, passed on when it
 * changes while the view is attached. A tap on the view is its own click.
 */
public class NewsBaseCardView extends LinearLayout implements View.OnClickListener {
    protected Card boundCard;
    protected boolean viewInitialized;
    protected int position;
    private BroadcastReceiver nightModeReceiver;

    public NewsBaseCardView(Context context) {
        this(context, null);
    }

    public NewsBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own taps; a subclass reacts by overriding onClick.
        setOnClickListener(this);
    }

    public NewsBaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Binds the item's card; a bind for a night-mode change also passes the change on.
     */
    public void setItemData(ListViewItemData item, boolean isNightModeChange, int pageType) {
        // Runs on every bind. The base only sets viewInitialized, so an override has to check that
        // flag to find its views just the first time.
        initOnce();
        boundCard = item.card;
        // Only a bind flagged as a night-mode change repaints for the mode. A change while the
        // view was detached reaches it only this way, since it has no receiver then.
        if (isNightModeChange) {
            onNightModeChanged(NightModeSettings.getInstance().isNightMode());
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Finds the views the first time the view is bound.
     */
    protected void initOnce() {
        viewInitialized = true;
    }

    protected void onNightModeChanged(boolean isNightMode) {
    }

    /**
     * A read title is grey, an unread one in the text colour of the mode.
     */
    protected void setReadState(TextView view, boolean read) {
        // Being read wins over the mode: a read title is text_read in both day and night mode.
        view.setTextColor(getResources().getColor(read ? R.color.text_read
                : NightModeSettings.getInstance().isNightMode() ? R.color.text_night_main : R.color.black_222222));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and dropped on detach, so a view off screen gets no night-mode
        // broadcasts.
        nightModeReceiver = NightModeBroadcasts.registerNightModeReceiver(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNightModeChanged(NightModeSettings.getInstance().isNightMode());
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeBroadcasts.unregisterNightModeReceiver(getContext(), nightModeReceiver);
        // Cleared so that the next attach registers a fresh receiver.
        nightModeReceiver = null;
    }

    @Override
    public void onClick(View v) {
    }
}
