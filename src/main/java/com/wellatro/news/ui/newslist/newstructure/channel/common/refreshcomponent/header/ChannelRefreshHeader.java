package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header a channel's list shows above its cards: a subclass inflates its content into it and finds its views;
 * its presenter is the channel's.
 */
public abstract class ChannelRefreshHeader extends LinearLayout {
    protected ChannelRefreshHeaderPresenter presenter;

    public ChannelRefreshHeader(Context context) {
        this(context, null);
    }

    public ChannelRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before inflating so that the inflated children stack from the top down.
        setOrientation(VERTICAL);
        // Both calls run inside the superclass constructor chain, so a subclass's own field
        // initializers have not run yet. inflateContent and initViews should rely only on the
        // context and the views.
        inflateContent(context);
        initViews();
    }

    protected abstract void inflateContent(Context context);

    protected void initViews() {
    }

    /**
     * The height of the part a pull shows.
     */
    public abstract int getExposeHeight();

    public void setPresenter(ChannelRefreshHeaderPresenter presenter) {
        this.presenter = presenter;
    }
}
