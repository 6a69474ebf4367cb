/*
 * Shows a card's title and colours it by whether the card's id is in a set of read ids that every
 * instance shares. bindCard sets the text and then the colour; setRead adds the id to the set or
 * removes it, then recolours. The set lives only in memory.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.HashSet;
import java.util.Set;

import unnamed.NightModeSettings;

/**
 * A card's title, grey once the card has been read; the app remembers the read cards while it runs.
 */
public class ReadStateTitleView extends YdTextView {
    /**
     * Static, so a card marked read in one title also shows grey in any other title later bound to
     * the same id.
     */
    private static final Set<String> READ_IDS = new HashSet<>();
    private Card card;

    public ReadStateTitleView(Context context) {
        super(context);
    }

    public ReadStateTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadStateTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindCard(Card card) {
        this.card = card;
        setText(card.title);
        showReadState();
    }

    public void setRead(boolean read) {
        // Without a card or an id the set is left unchanged, but the colour is still refreshed.
        if (card != null && card.id != null) {
            if (read) {
                READ_IDS.add(card.id);
            } else {
                READ_IDS.remove(card.id);
            }
        }
        showReadState();
    }

    private void showReadState() {
        boolean read = card != null && READ_IDS.contains(card.id);
        setTextColor(getResources().getColor(read ? R.color.text_read
                : NightModeSettings.getInstance().isNightMode() ? R.color.text_night_main : R.color.black_222222));
    }
}
