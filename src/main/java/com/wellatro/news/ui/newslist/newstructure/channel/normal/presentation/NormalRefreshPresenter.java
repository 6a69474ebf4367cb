package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import android.view.View;

/**
 * The pull-to-refresh of a channel's list: it shows the list refreshing while a refresh runs.
 */
public class NormalRefreshPresenter {
    /**
     * The list that shows the refresh.
     */
    public interface RefreshView {
        void setRefreshing(boolean refreshing);

        /**
         * Shows the header above the list.
         */
        void setRefreshHeader(View header);
    }

    private RefreshView view;

    /**
     * Must be called before start, finish or header calls, which use the view without a null
     * check.
     */
    public void attach(RefreshView view) {
        this.view = view;
    }

    public void onRefreshStart() {
        view.setRefreshing(true);
    }

    public void onRefreshFinished() {
        view.setRefreshing(false);
    }

    /**
     * The list's refresh header, such as the comic channel's feedback entry.
     */
    public void setRefreshHeader(View header) {
        // Passed straight to the attached view.
        view.setRefreshHeader(header);
    }
}
