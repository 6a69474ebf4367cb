package com.wellatro.video.model;

import com.wellatro.news.data.card.Card;

import unnamed.AdCardInfo;

/**
 * A video as the video rows show it.
 */
public interface IVideoData {
    String getSummary();

    int getWidth();

    int getHeight();

    int getDuration();

    String getLabel();

    /**
     * Where the video plays: in an article (sticking, or scrolling with the page, and their second versions), large,
     * in the flow of a list, or as a short vertical video.
     */
    enum VideoType {
        ARTICLE_STICK, ARTICLE_SCROLL, ARTICLE_STICK_V2, ARTICLE_SCROLL_V2, LARGE, FLOW, VINE
    }

    void setSourceName(String sourceName);

    void setUrl(String url);

    void setFavorite(boolean favorite);

    void setLiked(boolean liked);

    void setDuration(int duration);

    void setDescription(String description);

    void setVideoType(VideoType videoType);

    void setCard(Card card);

    void setDownloaded(boolean downloaded);

    void setSummary(String summary);

    void setPlaying(boolean playing);

    void setTitle(String title);

    void setCompleted(boolean completed);

    /**
     * The ad material the video comes with.
     */
    void setDataSource(AdCardInfo dataSource);
}
