package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;

/**
 * An ad card of the given layout with the common fields only (AdBaseViewHolder); its subclasses render their own
 * pictures over them.
 */
public class AdCardViewHolder5 extends AdBaseViewHolder {

    public AdCardViewHolder5(ViewGroup container, int layoutId) {
        super(container, layoutId);
    }

    /**
     * Draws nothing past the common fields; a subclass overrides this to render its pictures.
     */
    @Override
    protected void renderContent() {
    }
}
