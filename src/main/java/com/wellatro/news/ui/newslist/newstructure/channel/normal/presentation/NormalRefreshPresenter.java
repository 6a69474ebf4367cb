package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

/**
 * The pull-to-refresh of a channel's list: it shows the list refreshing while a refresh runs.
 */
public class NormalRefreshPresenter {
    /**
     * The list that shows the refresh.
     */
    public interface RefreshView {
        void setRefreshing(boolean refreshing);
    }

    private RefreshView view;

    public void attach(RefreshView view) {
        this.view = view;
    }

    public void onRefreshStart() {
        view.setRefreshing(true);
    }

    public void onRefreshFinished() {
        view.setRefreshing(false);
    }
}
